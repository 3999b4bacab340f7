package platform;

/** A view that does its own work after each layout pass (ViewLayoutListener's kinds other than 0). */
public interface ContentCaptureView {
    void handleGlobalLayout();
}
