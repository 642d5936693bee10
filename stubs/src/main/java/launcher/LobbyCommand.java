// Stand-in for the host platform: `lobby METHOD ARGS...` builds the registered lobby client for one session and calls one method.
// Settings: `lobby.url` (the session's API address); `lobby.hostFingerprint` with `lobby.sessionUpdateToken` make it the host's
// client, otherwise it is a guest's client for authorization.
package launcher;

import com.intellij.openapi.project.Project;
import java.io.PrintStream;
import java.util.List;

public class LobbyCommand implements Command {
  private static final String CLIENT = "com.intellij.cwm.connection.lobby.LobbyServerSessionClient";

  @Override
  public void run(Project project, List<String> args, PrintStream out) throws Exception {
    String url = System.getProperty("lobby.url");
    if (args.isEmpty() || url == null) throw new IllegalArgumentException("usage: lobby METHOD ARGS... (with -Dlobby.url=...)");
    String implementation = Plugins.get().serviceImplementation(CLIENT);
    if (implementation == null) throw new IllegalStateException("no lobby client registered");
    String fingerprint = System.getProperty("lobby.hostFingerprint");
    String token = System.getProperty("lobby.sessionUpdateToken");
    String lobbyPackage = CLIENT.substring(0, CLIENT.lastIndexOf('.') + 1);
    Object configuration = fingerprint != null && token != null
      ? Class.forName(lobbyPackage + "HostLobbyServerClientConfiguration").getConstructor(String.class, String.class, String.class)
          .newInstance(url, fingerprint, token)
      : Class.forName(lobbyPackage + "LobbyServerSessionGuestClientConfigurationForAuthorization").getConstructor(String.class)
          .newInstance(url);
    out.println("lobby " + url + " as " + configuration.getClass().getSimpleName());
    Object client;
    try {
      client = Plugins.instantiate(implementation, project, configuration);
    } catch (Throwable t) {
      out.println("client " + implementation + ": failed: " + Invocations.describe(t));
      return;
    }
    Invocations.callAndPrint(client, args.get(0), args.subList(1, args.size()), out);
  }
}
