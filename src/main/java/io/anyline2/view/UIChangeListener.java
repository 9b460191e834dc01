/*
 * Callback interface for a scan view's plugins. Through it they report feedback-element clicks,
 * cutout visibility, brightness levels and plugin start and stop. It also hands out the feedback
 * and cutout overlay container views, and can enable or disable the feedback container, reporting
 * the resulting state through the nested listener.
 */
package io.anyline2.view;

import android.util.Pair;

import io.anyline2.viewplugin.ScanViewPlugin;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlayViewElementEventContent;

public interface UIChangeListener {
  void onUIFeedbackElementClicked(Pair<ScanViewPlugin, UIFeedbackOverlayViewElementEventContent> content);

  void onCutoutVisibility(ScanViewPlugin scanViewPlugin, boolean visible);

  void onBrightnessUpdate(int brightnessLevel);

  void onScanViewPluginStart(ScanViewPlugin scanViewPlugin);

  void onScanViewPluginStop(ScanViewPlugin scanViewPlugin);

  UIFeedbackOverlayContainerView getUIFeedbackOverlayContainerView();

  CutoutOverlayContainerView getCutoutOverlayContainerView();

  void enableUIFeedbackOverlayContainerView(boolean enable,
      UIFeedbackOverlayContainerViewEnableStateListener listener);

  interface UIFeedbackOverlayContainerViewEnableStateListener {
    void onEnabledStateChanged(boolean enabled);
  }
}
