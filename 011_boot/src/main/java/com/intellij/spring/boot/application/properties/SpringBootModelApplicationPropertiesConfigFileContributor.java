/*
 * Gives Spring Boot's configuration model its view of .properties files: it reads import
 * statements from a file index, finds configuration values in each document section of a file,
 * finds document anchors, walks key/value pairs and inserts new properties. A document's profile
 * is taken from "spring.profiles", then from "spring.config.activate.on-profile", and failing both
 * from the file-name suffix after the first dash. Documents are walked from last to first, and
 * each document's imports are processed before its own properties. Profile matching is done by the
 * two isProfileRelevantDocument overloads and the expression lookup helpers.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.PropertiesFileType;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.lang.properties.psi.impl.PropertyImpl;
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl;
import com.intellij.lang.properties.psi.impl.PropertyValueImpl;
import com.intellij.microservices.jvm.config.ConfigKeyParts;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager.ConfigKeyNameBinder;
import com.intellij.microservices.jvm.config.properties.MicroservicePropertiesDocument;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.spring.boot.index.ConfigImport;
import com.intellij.spring.boot.model.ConfigurationValueResult;
import com.intellij.spring.boot.model.ConfigurationValueSearchParams;
import com.intellij.spring.boot.model.SpringBootConfigImportStatement;
import com.intellij.spring.boot.model.SpringBootModelConfigFileContributor;
import com.intellij.spring.boot.model.SpringBootPropertiesFileUtil;
import com.intellij.spring.profiles.SpringProfilesFactory;
import com.intellij.spring.profiles.SpringProfilesFactory.MalformedProfileExpressionException;
import com.intellij.util.ObjectUtils;
import com.intellij.util.Processor;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.indexing.FileBasedIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
public final class SpringBootModelApplicationPropertiesConfigFileContributor extends SpringBootModelConfigFileContributor {

  /**
   * Registers the properties file type with the base contributor.
   */
  public SpringBootModelApplicationPropertiesConfigFileContributor() {
    super(PropertiesFileType.INSTANCE);
  }

  @Override
  public @NotNull List<SpringBootConfigImportStatement> getImportStatements(@NotNull Project project, @NotNull VirtualFile vFile) {
    // Only the keys of the index map carry data: each ConfigImport becomes one statement holding
    // its file pointer text and the document id it was declared in.
    Map<ConfigImport, Void> data =
      FileBasedIndex.getInstance().getFileData(SpringBootPropertiesImportsKt.PROPERTY_IMPORTS_INDEX_KEY, vFile, project);
    return ContainerUtil.map(data.keySet(), o -> new SpringBootConfigImportStatement(o.getFilePointerText(), o.getDocumentId()));
  }

  @Override
  public @NotNull List<ConfigurationValueResult> findConfigurationValues(@NotNull PsiFile file,
                                                                         @NotNull ConfigurationValueSearchParams params) {
    VirtualFile virtualFile = file.getVirtualFile();
    // The file is recorded as processed before the type and profile checks, so it stays marked
    // even when it yields no results.
    params.getProcessedFiles().add(virtualFile);

    PropertiesFile properties = ObjectUtils.tryCast(file, PropertiesFile.class);
    if (properties == null) {
      return Collections.emptyList();
    }
    // For example "application-dev.properties" has the name "application-dev", which gives the
    // file profile "dev"; "application" has no dash and so gives no file profile.
    String fileProfile = StringUtil.substringAfter(properties.getVirtualFile().getNameWithoutExtension(), "-");
    if (!isProfileRelevant(params, fileProfile)) {
      return Collections.emptyList();
    }

    ConfigKeyNameBinder configKeyNameBinder = SpringBootApplicationMetaConfigKeyManager.getInstance()
      .getConfigKeyNameBinder(params.getModule());
    SpringBootPropertiesScanner configurationFileVisitor = new SpringBootPropertiesScanner(configKeyNameBinder);

    List<ConfigurationValueResult> result = new SmartList<>();

    List<MicroservicePropertiesDocument> documents =
      SpringBootPropertiesFileUtil.getInstance().getDocuments((PsiFile)properties, params.getModule());
    if (!documents.isEmpty()) {
      // When all profiles are processed, every document is scanned whatever its profile, and a
      // stop signal from the scanner does not end the loop.
      boolean scanAllDocuments = params.isProcessAllProfiles();

      // later documents override earlier ones, so scan from the last one
      for (int docId = documents.size() - 1; docId >= 0; docId--) {
        MicroservicePropertiesDocument document = documents.get(docId);

        String profileExpression = getProfileText(document, fileProfile, configKeyNameBinder);

        if (scanAllDocuments || isProfileRelevantDocument(params, profileExpression)) {
          // Imports declared in this document are processed before its own properties, and they
          // are tagged with this document's index.
          processImports(params, virtualFile, result, docId);

          // A false result from the scanner means the search is satisfied; unless all profiles are
          // scanned, the results gathered so far are returned straight away.
          if (!configurationFileVisitor.processDocument(document, docId, profileExpression, params, result::add)) {
            if (!scanAllDocuments) {
              return result;
            }
          }
        }
      }
    }

    return result;
  }

  /**
   * Returns the PSI element of the first property in each document, so it can be used as that
   * section's anchor; empty documents are dropped, so the list can be shorter than the number of
   * documents.
   */
  public @NotNull List<? extends PsiElement> getDocumentAnchors(@NotNull PsiFile file, @Nullable Module module) {
    PropertiesFile properties = ObjectUtils.tryCast(file, PropertiesFile.class);
    if (properties == null) {
      return Collections.emptyList();
    }

    List<List<IProperty>> documents = SpringBootApplicationPropertiesUtil.getDocuments(properties, module);
    return ContainerUtil.mapNotNull(documents, document -> {
      return document.isEmpty() ? null : document.getFirst().getPsiElement();
    });
  }

  /**
   * Unlike the other overload, this one resolves the module itself and reads the profile only from
   * "spring.config.activate.on-profile" or the file name. Its anchors come out in reverse document
   * order, with the last document first.
   */
  public List<? extends PsiElement> getDocumentAnchors(@NotNull Project project,
                                                       @NotNull VirtualFile configFile,
                                                       @NotNull Set<String> requiredProfiles) {
    Module module = ModuleUtilCore.findModuleForFile(configFile, project);
    if (module == null) {
      return Collections.emptyList();
    }

    PsiFile psiFile = PsiManager.getInstance(project).findFile(configFile);
    if (psiFile == null) {
      return Collections.emptyList();
    }

    PropertiesFile properties = ObjectUtils.tryCast(psiFile, PropertiesFile.class);
    if (properties == null) {
      return Collections.emptyList();
    }

    String fileProfile = StringUtil.substringAfter(properties.getVirtualFile().getNameWithoutExtension(), "-");
    ConfigKeyNameBinder configKeyNameBinder = SpringBootApplicationMetaConfigKeyManager.getInstance()
      .getConfigKeyNameBinder(module);

    List<PsiElement> result = new SmartList<>();

    List<MicroservicePropertiesDocument> documents =
      SpringBootPropertiesFileUtil.getInstance().getDocuments((PsiFile)properties, module);
    if (!documents.isEmpty()) {

      for (int documentIndex = documents.size() - 1; documentIndex >= 0; documentIndex--) {
        MicroservicePropertiesDocument document = documents.get(documentIndex);
        String profileExpression =
          getProfileByKey("spring.config.activate.on-profile", document, fileProfile, configKeyNameBinder);
        // With an empty requiredProfiles set, a document with no profile expression matches; one
        // that has an expression matches only if its predicate accepts the empty set.
        if (isProfileRelevantDocument(requiredProfiles, profileExpression)) {
          // Documents whose first property is missing or is not a PropertyImpl give no anchor.
          PropertyImpl firstProperty = ObjectUtils.tryCast(ContainerUtil.getFirstItem(document.getProperties()), PropertyImpl.class);
          if (firstProperty != null) {
            result.add(firstProperty);
          }
        }
      }
    }
    return result;
  }

  /**
   * Lenient variant used by value search: when no profiles are active, or the document declares
   * none, the document always counts as relevant.
   */
  private static boolean isProfileRelevantDocument(ConfigurationValueSearchParams params,
                                                   @Nullable String profileExpression) {
    Set<String> profiles = params.getActiveProfiles();
    if (ContainerUtil.isEmpty(profiles) || profileExpression == null) {
      return true;
    }
    return isProfileRelevantDocument(profiles, profileExpression);
  }

  /**
   * Strict variant: a document with no profile expression matches only when no profiles are
   * required. Otherwise the expression is split on commas, so "dev,prod" becomes two expressions
   * that are combined into one predicate. A malformed expression makes the document irrelevant
   * rather than failing.
   */
  private static boolean isProfileRelevantDocument(Set<String> requiredProfiles, @Nullable String profileExpression) {
    if (profileExpression == null) {
      return requiredProfiles.isEmpty();
    }
    try {
      Predicate<Set<String>> predicate =
        SpringProfilesFactory.getInstance().parseProfileExpressions(StringUtil.split(profileExpression, ","));
      return predicate.test(requiredProfiles);
    }
    catch (MalformedProfileExpressionException e) {
      return false;
    }
  }

  private static String getProfileText(MicroservicePropertiesDocument document,
                                       String fileProfile,
                                       ConfigKeyNameBinder configKeyNameBinder) {
    // The legacy key is looked up with no file-profile fallback, so the file name is used only
    // after the second lookup also fails.
    String profileProperty = getProfileByKey("spring.profiles", document, null, configKeyNameBinder);
    if (profileProperty == null) {
      profileProperty = getProfileByKey("spring.config.activate.on-profile", document, fileProfile, configKeyNameBinder);
    }
    return profileProperty;
  }

  /**
   * Returns the value for mainKey, the indexed values joined with commas, or fileProfile, which
   * may be null.
   */
  private static String getProfileByKey(String mainKey,
                                        MicroservicePropertiesDocument document,
                                        String fileProfile,
                                        ConfigKeyNameBinder configKeyNameBinder) {
    List<String> values = new ArrayList<>();
    // Properties are scanned from the end, so the last plain occurrence of the key wins. Indexed
    // values are also collected in reverse: key[0]=a followed by key[1]=b gives "b,a". A plain
    // match returns at once, even when indexed values were already collected.
    for (IProperty property : ContainerUtil.reverse(document.getProperties())) {
      String key = property.getName();
      if (key != null && configKeyNameBinder.matchesPart(mainKey, key)) {
        String value = property.getValue();
        ConfigKeyParts profileKeyParts = ConfigKeyParts.splitToParts(mainKey, key, false);
        // indexed keys (key[0], key[1], ...) are collected and joined
        if (profileKeyParts != null && profileKeyParts.getKeyIndex() != null) {
          values.add(value);
        } else {
          return value;
        }
      }
    }
    if (!values.isEmpty()) {
      return StringUtil.join(values, ",");
    }

    // No matching key at all falls back to the profile taken from the file name.
    return fileProfile;
  }

  @Override
  public boolean processAllKeys(@NotNull PsiFile configFile, Processor<Pair<PsiElement, PsiElement>> processor) {
    // Other file types are skipped and return true, so the caller goes on to its next file.
    if (configFile instanceof PropertiesFile file) {
      // Pairs reach the processor in reverse file order; a property with no key element is
      // skipped, and a false from the processor stops the walk and is passed back.
      for (IProperty property : ContainerUtil.reverse(file.getProperties())) {
        PropertyImpl propertyImpl = (PropertyImpl)property.getPsiElement();
        PropertyKeyImpl keyElement = SpringBootApplicationPropertiesUtil.getPropertyKey(propertyImpl);
        if (keyElement == null) continue;
        PropertyValueImpl valueElement = SpringBootApplicationPropertiesUtil.getPropertyValue(propertyImpl);
        if (!processor.process(Pair.create(keyElement, valueElement))) {
          return false;
        }

      }
      return true;
    }
    return true;
  }

  public void addConfiguration(@NotNull VirtualFile vFile, @NotNull String key, @NotNull String value, @NotNull Project project) {
    PsiFile psiFile = PsiManager.getInstance(project).findFile(vFile);
    if (psiFile instanceof PropertiesFile newFile) {
      // An empty profile set picks only the documents that match when no profile is active.
      List<? extends PsiElement> anchors = getDocumentAnchors(project, vFile, Collections.emptySet());
      // With no anchor, the property goes after the file's first property, or becomes the only
      // property of an empty file.
      if (anchors.isEmpty()) {
        IProperty property = ContainerUtil.getFirstItem(newFile.getProperties());
        if (property != null) {
          newFile.addPropertyAfter(key, value, property);
        }
        else {
          newFile.addProperty(key, value);
        }
      }
      else if (anchors.size() == 1) {
        PsiElement element = anchors.getFirst();
        if (!(element instanceof PropertyImpl propertyImpl)) {
          return;
        }
        newFile.addPropertyAfter(key, value, propertyImpl);
      }
    }
  }
}
