// Stand-in for the host platform: the account service's value types (account data, licences, service configuration) and its auth topic.
package com.intellij.ui;

import com.intellij.util.messages.Topic;
import java.time.Instant;
import java.util.List;

public interface JBAccountInfoService {
  enum LicenseKind { STANDARD, TRIAL, FREE }

  enum LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }

  enum LicenseeType { COMPANY, INDIVIDUAL, STUDENT, CLASSROOM, UNKNOWN }

  record JBAData(String id, String loginName, String presentableName, String email) {}

  record JbaLicense(String licenseId, String licenseName, LicenseKind licenseKind, LicenseeType licenseeType, LicensePack licensePack,
                    String licenseUrl, Instant expiresOn) {}

  record JbaOAuthProvider(String id, String name, String resourcesUrlTemplate, String dashboardUrl) {}

  record JbaServiceConfiguration(String loginPanelUrl, String resourcesUrlTemplate, String dashboardUrl, List<JbaOAuthProvider> oAuthProviders) {}

  sealed interface LicenseListResult {
    record LicenseList(List<JbaLicense> licenses) implements LicenseListResult {}

    record LoadFailure(String errorMessage) implements LicenseListResult {}
  }

  interface AuthStateListener {
    Topic<AuthStateListener> TOPIC = new Topic<>("JBA auth state", AuthStateListener.class);

    void authStateChanged(JBAData newState);
  }
}
