/*
 * Binds the script-side Lottie component to HippyLottieView. createViewImpl builds each view and
 * wires its animator end and cancel events to onAnimationFinish. The prop setters record values on
 * a per-view LottieAnimationViewPropertyManager, and onAfterUpdateProps calls apply() on it once a
 * props update ends. dispatchFunction runs play, pause and stop commands directly when the view is
 * attached, and otherwise defers the start through a one-shot attach listener. Managers live in a
 * WeakHashMap keyed by view and are created on first use by getPropertyManager.
 */
package com.tencent.portfolio.shdynamic.widget.lottie;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

import java.net.URLDecoder;
import java.util.Map;
import java.util.WeakHashMap;

@HippyController(name = HippyLottieViewController.CLASS_NAME)
public class HippyLottieViewController extends HippyViewController<HippyLottieView> {
    public static final String CLASS_NAME = "QBLottieView";
    /**
     * Weak keys mean an entry doesn't keep its view alive; it disappears once the view is
     * otherwise unreachable.
     */
    private Map<HippyLottieView, LottieAnimationViewPropertyManager> propertyManagers = new WeakHashMap<>();

    @Override
    protected View createViewImpl(Context context) {

        HippyLottieView view = new HippyLottieView(context);
        // Default fit until a resizeMode prop names another.
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // End reports isCancelled false and cancel reports true. Both reset the view's started and
        // running flags through notifyAnimationFinish. Start and repeat are ignored.
        view.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.notifyAnimationFinish(false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                view.notifyAnimationFinish(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return view;
    }

    @Override
    public void onViewDestroy(HippyLottieView view) {
        super.onViewDestroy(view);
        // Runs the LottieAnimationView detach that the view's own onDetachedFromWindow skips, then
        // stops any pending load. getPropertyManager creates a manager here if no prop ever did.
        view.forceDetach();
        LottieAnimationViewPropertyManager vm = getPropertyManager(view);
        vm.cancelLoad();
    }

    @HippyControllerProps(name = "sourceName")
    public void setSourceName(HippyLottieView view, String sourceName) {
        getPropertyManager(view).setAnimation(sourceName);
    }

    @HippyControllerProps(name = "sourceJson")
    public void setSourceJson(HippyLottieView view, String sourceJson) {
        // Percent-escapes are decoded before the string is passed on, and '+' turns into a space.
        // For example, "%7B%22v%22%3A5%7D" becomes {"v":5}.
        getPropertyManager(view).setAnimationJson(URLDecoder.decode(sourceJson));
    }

    @HippyControllerProps(name = "src")
    public void setSource(HippyLottieView view, HippyMap source) {
        // Only the jsonSrc entry of the map is used; other keys are ignored.
        getPropertyManager(view).setAnimationUrl(source.getString("jsonSrc"));
    }

    @HippyControllerProps(name = "cacheStrategy")
    public void setCacheStrategy(HippyLottieView view, String mode) {
        // Null or any value outside these three is dropped, so the manager keeps whatever mode it
        // had.
        if (mode != null) {
            switch (mode) {
                case "none":
                case "weak":
                case "strong":
                    getPropertyManager(view).setCacheMode(mode);
                    break;
                default:
                    break;
            }
        }
    }

    @HippyControllerProps(name = "resizeMode")
    public void setResizeMode(HippyLottieView view, String resizeMode) {
        // Maps cover, contain and center to CENTER_CROP, FIT_CENTER and CENTER. Any other value,
        // including null, passes null to the manager.
        ImageView.ScaleType scaleType = null;
        if ("cover".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        } else if ("contain".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        } else if ("center".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.CENTER;
        }
        getPropertyManager(view).setScaleType(scaleType);
    }

    @HippyControllerProps(name = "progress")
    public void setProgress(HippyLottieView view, float progress) {
        getPropertyManager(view).setProgress(Float.valueOf(progress));
    }

    @HippyControllerProps(name = "speed")
    public void setSpeed(HippyLottieView view, double speed) {
        // Narrowed to float, the type the manager takes.
        getPropertyManager(view).setSpeed((float) speed);
    }

    @HippyControllerProps(name = "loop")
    public void setLoop(HippyLottieView view, boolean repeat) {
        getPropertyManager(view).setRepeat(repeat);
    }

    @HippyControllerProps(name = "autoPlay")
    public void setAutoPlay(HippyLottieView view, boolean autoPlay) {
        // The view keeps its own copy so onAttachedToWindow can restart an autoPlay animation that
        // a detach cancelled. The manager receives the same flag as its play-on-attach setting.
        view.setAutoPlay(autoPlay);
        getPropertyManager(view).setPlayOnAttach(autoPlay);
    }

    @HippyControllerProps(name = "hardwareAccelerationAndroid")
    public void setHardwareAcceleration(HippyLottieView view, boolean hardwareAcceleration) {
        getPropertyManager(view).setRenderHardware(hardwareAcceleration);
    }

    @HippyControllerProps(name = "imageAssetsFolder")
    public void setImageAssetsFolder(HippyLottieView view, String imageAssetsFolder) {
        getPropertyManager(view).setImageAssetsFolder(imageAssetsFolder);
    }

    @Override
    public void onAfterUpdateProps(HippyLottieView hippyLottieView) {
        super.onAfterUpdateProps(hippyLottieView);
        // Runs once after each batch of prop setters, after the superclass has handled the update.
        getPropertyManager(hippyLottieView).apply();
    }

    @Override
    public void dispatchFunction(HippyLottieView lottieView, String functionName, HippyArray dataArgs) {
        // The superclass gets each command first; names not in the switch reach only it.
        super.dispatchFunction(lottieView, functionName, dataArgs);
        switch (functionName) {
            case "play":
                // isRunning is true only while paused, so a paused animation resumes from where it
                // stopped. Otherwise the range is widened back to 0..1 before rewinding, undoing
                // any playFromProgress or playFromFrame range.
                if (ViewCompat.isAttachedToWindow(lottieView)) {
                    if (lottieView.isRunning()) {
                        lottieView.resumeAnimation();
                    } else {
                        lottieView.setMinAndMaxProgress(0f, 1f);
                        lottieView.setProgress(0f);
                        lottieView.playAnimation();
                    }
                } else {
                    // A detached view can't animate yet, so the same choice is made on the first
                    // attach. The listener removes itself then, or on a detach.
                    lottieView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            final HippyLottieView currentView = (HippyLottieView) view;
                            if (currentView.isRunning()) {
                                currentView.resumeAnimation();
                            } else {
                                currentView.setMinAndMaxProgress(0f, 1f);
                                currentView.setProgress(0f);
                                currentView.playAnimation();
                            }
                            currentView.removeOnAttachStateChangeListener(this);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {
                            lottieView.removeOnAttachStateChangeListener(this);
                        }
                    });
                }
                break;
            case "playFromProgress":
                // Ignored unless the first argument is a map. Example: {fromProgress: 0.25,
                // toProgress: 0.75} limits playback to the middle half and starts at 0.25.
                if (dataArgs != null && dataArgs.size() > 0 && dataArgs.get(0) instanceof HippyMap) {
                    HippyMap map = dataArgs.getMap(0);
                    final float fromProgress = (float) map.getDouble("fromProgress");
                    float toProgress = (float) map.getDouble("toProgress");
                    // The range is set at once even when detached; only the start position and
                    // play wait for attach.
                    lottieView.setMinAndMaxProgress(fromProgress, toProgress);
                    if (ViewCompat.isAttachedToWindow(lottieView)) {
                        lottieView.setProgress(fromProgress);
                        lottieView.playAnimation();
                    } else {
                        lottieView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View view) {
                                final LottieAnimationView currentView = (LottieAnimationView) view;
                                currentView.setProgress(fromProgress);
                                currentView.playAnimation();
                                currentView.removeOnAttachStateChangeListener(this);
                            }

                            @Override
                            public void onViewDetachedFromWindow(View view) {
                                lottieView.removeOnAttachStateChangeListener(this);
                            }
                        });
                    }
                }
                break;
            case "playFromFrame":
                if (dataArgs != null && dataArgs.size() > 0 && dataArgs.get(0) instanceof HippyMap) {
                    HippyMap map = dataArgs.getMap(0);
                    // Example: fromFrame 10 and toFrame 40 plays frames 10 through 40, starting at
                    // 10. As with progress, the range applies immediately and the start waits for
                    // attach.
                    final int fromFrame = map.getInt("fromFrame");
                    int toFrame = map.getInt("toFrame");
                    lottieView.setMinAndMaxFrame(fromFrame, toFrame);
                    if (ViewCompat.isAttachedToWindow(lottieView)) {
                        lottieView.setFrame(fromFrame);
                        lottieView.playAnimation();
                    } else {
                        lottieView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View view) {
                                final LottieAnimationView currentView = (LottieAnimationView) view;
                                currentView.setFrame(fromFrame);
                                currentView.playAnimation();
                                currentView.removeOnAttachStateChangeListener(this);
                            }

                            @Override
                            public void onViewDetachedFromWindow(View view) {
                                lottieView.removeOnAttachStateChangeListener(this);
                            }
                        });
                    }
                }
                break;
            case "reset":
            case "stop":
                // Only acts when attached. The range goes back to 0..1 first so the rewind to
                // progress 0 isn't clamped inside an earlier partial range. cancelAnimation also
                // clears the view's resume flag, so a later attach won't restart it.
                if (ViewCompat.isAttachedToWindow(lottieView)) {
                    lottieView.setMinAndMaxProgress(0f, 1f);
                    lottieView.cancelAnimation();
                    lottieView.setProgress(0f);
                }
                break;
            case "pause":
                if (ViewCompat.isAttachedToWindow(lottieView)) {
                    // Pausing marks the view so isRunning becomes true and the next play resumes
                    // instead of restarting. When detached, nothing happens.
                    lottieView.pauseAnimation();
                }
                break;
        }
    }

    private LottieAnimationViewPropertyManager getPropertyManager(HippyLottieView view) {
        // Creates and stores a manager on the first request for a view; later calls return the
        // same one.
        LottieAnimationViewPropertyManager vm = propertyManagers.get(view);
        if (vm == null) {
            vm = new LottieAnimationViewPropertyManager(view);
            propertyManagers.put(view, vm);
        }
        return vm;
    }
}
