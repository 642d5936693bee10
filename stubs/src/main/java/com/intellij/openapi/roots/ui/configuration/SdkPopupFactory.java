// Stand-in for the host platform: the SDK picker popup; picks the running JDK here.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.JavaSdk;
import com.intellij.openapi.projectRoots.Sdk;
import java.util.function.Consumer;

public final class SdkPopupFactory {
  private SdkPopupFactory() {}

  public static SdkPopupBuilder newBuilder() { return new SdkPopupBuilder(); }

  public static final class SdkPopupBuilder {
    private Consumer<? super Sdk> onSdkSelected = sdk -> {};

    public SdkPopupBuilder withProject(Project project) { return this; }

    public SdkPopupBuilder withSdkType(JavaSdk type) { return this; }

    /**
     * Does nothing in this stub, so picking an SDK leaves the project SDK as it was; the platform
     * sets it from the choice.
     */
    public SdkPopupBuilder updateProjectSdkFromSelection() { return this; }

    public SdkPopupBuilder onSdkSelected(Consumer<? super Sdk> callback) {
      onSdkSelected = callback;
      return this;
    }

    public SdkPopup buildPopup() {
      return new SdkPopup(() -> onSdkSelected.accept((Sdk) () -> "JDK " + System.getProperty("java.version")));
    }
  }

  public static final class SdkPopup {
    private final Runnable select;

    SdkPopup(Runnable select) { this.select = select; }

    public void showInFocusCenter() {
      System.out.println("popup: choose the project SDK");
      select.run();
    }

    public void showInBestPositionFor(com.intellij.openapi.actionSystem.DataContext dataContext) { showInFocusCenter(); }

    public void showCenteredInCurrentWindow(Project project) { showInFocusCenter(); }
  }
}
