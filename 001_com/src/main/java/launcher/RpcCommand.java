// Stand-in for the host platform: `rpc [TEXT]` raises the RPC layer's exceptions with TEXT, reads and sets the shared token, and builds a message.
package launcher;

import com.intellij.openapi.project.Project;
import com.intellij.remote.rpc.AuthException;
import com.intellij.remote.rpc.ClosedException;
import com.intellij.remote.rpc.ConnectionException;
import com.intellij.remote.rpc.Message;
import com.intellij.remote.rpc.ProtocolException;
import com.intellij.remote.rpc.RemoteBaseException;
import com.intellij.remote.rpc.RetryableException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class RpcCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    // Without arguments the text is "connection refused". Several arguments are joined with single
    // spaces.
    String text = args.isEmpty() ? "connection refused" : String.join(" ", args);
    for (RemoteBaseException e : List.of(new ConnectionException(text), new ConnectionException(), new AuthException(), new ClosedException(),
        new ProtocolException(), new RetryableException())) {
      try {
        // Each exception is thrown and caught so that its message and stack frame count print as a
        // handler sees them.
        throw e;
      } catch (RemoteBaseException caught) {
        out.println("caught " + caught.getClass().getSimpleName() + ": message " + caught.getMessage() + ", stack frames "
            + caught.getStackTrace().length);
      }
    }
    out.println("token: \"" + RemoteBaseException.getToken() + "\"");
    // The token is static, so every later caller in this process sees this text.
    RemoteBaseException.setToken(text);
    out.println("token set: \"" + RemoteBaseException.getToken() + "\"");
    try {
      new Message(text.getBytes(StandardCharsets.UTF_8), null, 1);
    } catch (Throwable t) {
      // A failed static initialiser arrives as ExceptionInInitializerError. Its cause is printed
      // instead when there is one.
      Throwable cause = t instanceof ExceptionInInitializerError && t.getCause() != null ? t.getCause() : t;
      out.println("message: fails to load: " + cause);
    }
  }
}
