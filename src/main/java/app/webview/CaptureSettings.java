/*
 * BaseSettings subclass that hands its state string unchanged to the parent constructor.
 */
package app.webview;

public final class CaptureSettings extends BaseSettings {

  public CaptureSettings(String state) {
    super(state);
  }

}
