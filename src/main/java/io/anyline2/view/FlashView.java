package io.anyline2.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import io.anyline.plugin.config.FlashConfig;
import io.anyline2.camera.CameraController;
import io.anyline2.sdk.extension.FlashConfigExtensionKt;
import io.anyline2.util.DimensUtil;

/**
 * The flash button, placed as the flash config says. A tap switches the flash on and off, and,
 * when auto mode is enabled, to auto, where the brightness feedback switches it.
 */
public class FlashView extends FrameLayout {

    /**
     * The state is what the button shows. flashOn is what was last sent to the camera, which in
     * AUTO follows the brightness feedback.
     */
    private enum State { OFF, ON, AUTO }

    private final ImageButton button;
    private FlashConfig config;
    @Nullable
    private CameraController cameraController;
    private boolean autoModeEnabled;
    private State state = State.OFF;
    private boolean flashOn;

    public FlashView(Context context, FlashConfig config) {
        super(context);
        button = new ImageButton(context);
        button.setBackground(null);
        button.setContentDescription("Flash");
        button.setOnClickListener(v -> toggle());
        addView(button);
        setConfig(config);
    }

    public void setConfig(FlashConfig config) {
        this.config = config;
        Context context = getContext();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A missing alignment falls through to bottom right, as BOTTOM_RIGHT and any other value
        // do.
        FlashConfig.Alignment alignment = config.getAlignment() != null ? config.getAlignment() : FlashConfig.Alignment.BOTTOM_RIGHT;
        switch (alignment) {
            case TOP_LEFT: params.gravity = Gravity.TOP | Gravity.START; break;
            case TOP: params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; break;
            case TOP_RIGHT: params.gravity = Gravity.TOP | Gravity.END; break;
            case BOTTOM_LEFT: params.gravity = Gravity.BOTTOM | Gravity.START; break;
            case BOTTOM: params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; break;
            default: params.gravity = Gravity.BOTTOM | Gravity.END; break;
        }
        int x = DimensUtil.getPixFromDp(context, FlashConfigExtensionKt.offsetXInDp(config));
        int y = DimensUtil.getPixFromDp(context, FlashConfigExtensionKt.offsetYInDp(config));
        // A positive offset becomes a left or top margin, and a negative one a right or bottom
        // margin. For example, x = -16 px gives rightMargin 16, which moves a right-aligned button
        // inward.
        params.setMargins(Math.max(0, x), Math.max(0, y), Math.max(0, -x), Math.max(0, -y));
        button.setLayoutParams(params);
        // The new config may bring other images for the current state.
        showState();
    }

    public void setCameraController(@Nullable CameraController cameraController) {
        this.cameraController = cameraController;
        // The last flash setting is sent to a newly set controller, so it survives a controller
        // change.
        applyFlash(flashOn);
    }

    public void setAutoModeEnabled(boolean autoModeEnabled) {
        this.autoModeEnabled = autoModeEnabled;
        // Enabling auto changes only the OFF state; ON stays ON. Disabling it from AUTO turns the
        // flash off, since the brightness feedback may have turned it on.
        if (autoModeEnabled && state == State.OFF) {
            state = State.AUTO;
        } else if (!autoModeEnabled && state == State.AUTO) {
            state = State.OFF;
            applyFlash(false);
        }
        showState();
    }

    /** In auto state, switches the flash as the brightness feedback asks. */
    public void setFlashOnIfAuto(boolean on) {
        if (state == State.AUTO) {
            // Outside AUTO this is ignored, so the brightness feedback never overrides a tap's ON
            // or OFF.
            applyFlash(on);
        }
    }

    private void toggle() {
        switch (state) {
            case OFF: state = State.ON; break;
            // The cycle is OFF, ON, AUTO, OFF with auto mode enabled, else OFF and ON.
            case ON: state = autoModeEnabled ? State.AUTO : State.OFF; break;
            default: state = State.OFF; break;
        }
        // Entering AUTO turns the flash off until the brightness feedback switches it on.
        applyFlash(state == State.ON);
        showState();
    }

    private void applyFlash(boolean on) {
        flashOn = on;
        if (cameraController != null) {
            cameraController.setFlashOn(on);
        }
    }

    private void showState() {
        Context context = getContext();
        switch (state) {
            case ON: button.setImageResource(FlashConfigExtensionKt.imageOnId(config, context)); break;
            case AUTO: button.setImageResource(FlashConfigExtensionKt.imageAutoId(config, context)); break;
            default: button.setImageResource(FlashConfigExtensionKt.imageOffId(config, context)); break;
        }
    }
}
