// Stand-in for the host platform: the A/B option that shows the trial survey; off unless set.
package com.intellij.platform.experiment.ab.temporary;

public final class ShowTrialSurveyOption {
  public static boolean isTrialSurveyEnabled() { return Boolean.getBoolean("ide.trial.survey.enabled"); }
}
