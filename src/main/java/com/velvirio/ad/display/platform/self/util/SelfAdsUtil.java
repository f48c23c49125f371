/*
 * Fills already-inflated self-served ad layouts for three formats (an insert ad, a rewarded ad and
 * a banner) from a SelfAdBean wrapped in an IAdBean. Each binder supplies the root view, the view
 * ids, an optional adListener and the Activity used to open the ad's jumpUrl. A video is preferred
 * over an image, and a file already cached by AdCenterRepository is preferred over loading the
 * URL. RxJava timers drive the call-to-action highlight and the skip countdowns, and cached files
 * are deleted as the ad is clicked, skipped or finished. The methods touch views directly, so
 * callers must be on the main thread.
 */
package com.velvirio.ad.display.platform.self.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.fun.cubepuzzle.R;
import com.velvirio.ad.browser.customtabs.CustomTabActivity;
import com.velvirio.ad.data.bean.IAdBean;
import com.velvirio.ad.data.bean.SelfAdBean;
import com.velvirio.ad.data.repository.AdCenterRepository;
import com.velvirio.ad.display.platform.self.binder.SelfBannerAdViewBinder;
import com.velvirio.ad.display.platform.self.binder.SelfInsertAdViewBinder;
import com.velvirio.ad.display.platform.self.binder.SelfRewardAdViewBinder;
import com.velvirio.ad.track.AdEventTrack;
import com.velvirio.core.app.AppModule;
import com.velvirio.rx.schedulers.VelvirioSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Stateless helper; every method is static and keeps all per-ad state in the binder passed in, so
 * one binder must not be shared by two ads at once.
 */
public class SelfAdsUtil {


  /**
   * Insert ad: shows the video layout or the image layout, and ends through adListener.notShowAd
   * when playback ends or fails, when skip is pressed, or when the ten-second image countdown runs
   * out.
   */
  public static void populateInsertAdView(final IAdBean adBean, final SelfInsertAdViewBinder selfInsertAdViewBinder) {
    // An empty wrapper returns at once, without any listener callback, so the caller gets neither
    // a click nor a notShowAd for it.
    if (adBean.getAdBean() == null) {
      return;
    }
    // The cast assumes the wrapper holds a SelfAdBean; any other type throws ClassCastException
    // here.
    final SelfAdBean selfAdBean = (SelfAdBean) adBean.getAdBean();

    // Both layouts are looked up by id so exactly one can be made visible below; a missing id
    // gives null and a NullPointerException on setVisibility.
    ViewGroup mNormalLayout = selfInsertAdViewBinder.view.findViewById(selfInsertAdViewBinder.normalLayout);
    ViewGroup mMediaLayout = selfInsertAdViewBinder.view.findViewById(selfInsertAdViewBinder.videoLayout);
    Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils selfAdBean.style:" + selfAdBean.style);
    // The video branch wins whenever video is non-empty, even if image is also set.
    if (!TextUtils.isEmpty(selfAdBean.video)) {
      mNormalLayout.setVisibility(View.GONE);
      mMediaLayout.setVisibility(View.VISIBLE);

      final VideoView playerView = selfInsertAdViewBinder.view.findViewById(selfInsertAdViewBinder.adVideo);

      final TextView skipView = selfInsertAdViewBinder.view.findViewById(selfInsertAdViewBinder.videoSkipView);
      final TextView mCallActionTv = selfInsertAdViewBinder.view.findViewById(selfInsertAdViewBinder.callToActionView);
      // Without a jumpName the call-to-action button is hidden and never gets the delayed
      // highlight.
      if (!TextUtils.isEmpty(selfAdBean.jumpName)) {
        mCallActionTv.setText(selfAdBean.jumpName);
        mCallActionTv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // isJump is raised before the listener and navigation run, so the binder's state is
            // already set when onAdClick is handled.
            selfInsertAdViewBinder.isJump = true;
            if (selfInsertAdViewBinder.adListener != null) {
              selfInsertAdViewBinder.adListener.onAdClick();
            }

            // With no live Activity the navigation is skipped, but the click is still reported to
            // AdEventTrack below.
            Activity activity = selfInsertAdViewBinder.getActivity();
            if (activity != null) {
              activity.startActivity(CustomTabActivity.generateIntent(selfAdBean.jumpUrl));
            }
            AdEventTrack.reportAdClick(adBean.getSlotId(), adBean.getAdChannel(), adBean, true);
          }
        });
        // Highlights the call-to-action 3 seconds after the view is filled; observeOn moves the
        // map step to the main thread so it can change the view, and the result is dropped because
        // only the side effect matters.
        Observable.just(new Object())
            .delay(3000, TimeUnit.MILLISECONDS)
            .subscribeOn(VelvirioSchedulers.normPriorityThread())
            .observeOn(VelvirioSchedulers.mainThread())
            .map(new Function<Object, Boolean>() {
              @Override
              public Boolean apply(Object o) throws Exception {
                // The map step does the UI work itself: the button switches to its highlighted
                // background.
                mCallActionTv.setBackgroundResource(R.drawable.ad_splash_video_action_after);
                //淡入淡出动画
                AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
                // The alpha rises from 0.5 to 1.0 over 750 ms, and fillAfter keeps the button
                // fully opaque once the animation ends.
                animation.setDuration(750);
                animation.setFillAfter(true);
                mCallActionTv.startAnimation(animation);
                return true;
              }
            })
            .subscribeOn(VelvirioSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
              @Override
              public void accept(Object o) throws Exception {

              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {

              }
            });
      } else {
        // The delayed highlight is only scheduled in the branch above, so a hidden button never
        // animates.
        mCallActionTv.setVisibility(View.GONE);
      }
      // Skip on a video insert deletes both cached files and closes the ad right away; it does not
      // set isJump.
      skipView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AdCenterRepository.deleteFileCache(selfAdBean.video);
          AdCenterRepository.deleteFileCache(selfAdBean.image);
          if (selfInsertAdViewBinder.adListener != null) {
            selfInsertAdViewBinder.adListener.notShowAd();
          }
        }
      });

      // A tap on the video itself counts as a click: caches are deleted, the listener is told, the
      // jumpUrl is opened and the click is reported.
      playerView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AdCenterRepository.deleteFileCache(selfAdBean.video);
          AdCenterRepository.deleteFileCache(selfAdBean.image);
          selfInsertAdViewBinder.isJump = true;
          if (selfInsertAdViewBinder.adListener != null) {
            selfInsertAdViewBinder.adListener.onAdClick();
          }
          Activity activity = selfInsertAdViewBinder.getActivity();
          if (activity != null) {
            activity.startActivity(CustomTabActivity.generateIntent(selfAdBean.jumpUrl));
          }
          AdEventTrack.reportAdClick(adBean.getSlotId(), adBean.getAdChannel(), adBean, true);

        }
      });

      // generateFileFromUrl maps the URL to its cache location; if a file exists there it is
      // played from disk, otherwise the VideoView streams the URL.
      File videoUrlFile = AdCenterRepository.generateFileFromUrl(selfAdBean.video);
      if (videoUrlFile.exists()) {
        playerView.setVideoPath(videoUrlFile.getAbsolutePath());
      } else {
        playerView.setVideoPath(selfAdBean.video);
      }
      // The ad plays muted; volume is set once the MediaPlayer is prepared, since it does not
      // exist before that.
      playerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          mp.setVolume(0, 0);
        }
      });
      // Natural end of playback closes the ad after freeing the cached files.
      playerView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
          AdCenterRepository.deleteFileCache(selfAdBean.video);
          AdCenterRepository.deleteFileCache(selfAdBean.image);
          selfInsertAdViewBinder.isJump = true;
          // suspend releases the player's resources before the listener tears the ad down.
          playerView.suspend();
          if (selfInsertAdViewBinder.adListener != null) {
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils notshow: playerView complete");
            selfInsertAdViewBinder.adListener.notShowAd();
          }

        }
      });
      // A playback error is handled like completion: caches deleted, player suspended, ad closed.
      playerView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
          AdCenterRepository.deleteFileCache(selfAdBean.video);
          AdCenterRepository.deleteFileCache(selfAdBean.image);
          selfInsertAdViewBinder.isJump = true;
          playerView.suspend();
          if (selfInsertAdViewBinder.adListener != null) {
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils notshow: playerView error");
            selfInsertAdViewBinder.adListener.notShowAd();
          }
          // Returning false leaves the error marked as not handled for the player.
          return false;
        }
      });

      // Starts playback at once; the listeners set above must already be in place to see the
      // prepare, completion and error events.
      playerView.start();
    } else if (!TextUtils.isEmpty(selfAdBean.image)) {
      mNormalLayout.setVisibility(View.VISIBLE);
      mMediaLayout.setVisibility(View.GONE);

      final ImageView mAdImage = selfInsertAdViewBinder.view.findViewById(selfInsertAdViewBinder.adImage);


      final TextView mSkipView = selfInsertAdViewBinder.view.findViewById(selfInsertAdViewBinder.imageSkipView);
      // The image is loaded through the application context, so Glide ties the request to the app
      // lifecycle rather than to an Activity; with no context the image stays blank but the
      // countdown still runs.
      Context providerAppContext = AppModule.provideAppContext();
      Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils imageurl:" + selfAdBean.image);
      if (providerAppContext != null) {
        // Same cache-first rule as for video: a local file is loaded if present, otherwise Glide
        // fetches the URL.
        File imageUrlFile = AdCenterRepository.generateFileFromUrl(selfAdBean.image);
        if (imageUrlFile.exists()) {
          Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils imageurl file exist");
          // centerCrop fills the ImageView and trims the overflow instead of letting the image
          // letterbox.
          Glide.with(providerAppContext).load(imageUrlFile.getAbsolutePath()).centerCrop().into(mAdImage);
        } else {
          Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils imageurl from net : mAdImage");
          Glide.with(providerAppContext).load(selfAdBean.image).centerCrop().into(mAdImage);
        }
      }
      // Countdown of 10 ticks: values 1 to 10, the first after 1 second, then one per second, then
      // completion at about 10 seconds.
      Observable.intervalRange(1, 10, 1, 1, TimeUnit.SECONDS)
          .doOnSubscribe(new Consumer<Disposable>() {

            @Override
            public void accept(final Disposable disposable) throws Exception {
              // doOnSubscribe runs at subscribe time on the calling thread, before the first tick,
              // so the label starts at "Skip 10s" and the click handlers can capture the
              // subscription's Disposable.
              mSkipView.setText(String.format(Locale.ENGLISH, "Skip %ds", 10));
              mSkipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  AdCenterRepository.deleteFileCache(selfAdBean.image);
                  if (selfInsertAdViewBinder.adListener != null) {
                    selfInsertAdViewBinder.adListener.notShowAd();
                  }
                  // Disposing stops the countdown, so doOnComplete cannot run and call notShowAd a
                  // second time after a skip.
                  if (!disposable.isDisposed()) {
                    disposable.dispose();
                  }
                }
              });

              // The image tap is set up here instead of outside the chain so it can dispose the
              // countdown; leaving for the jumpUrl then does not auto-close the ad ten seconds
              // later.
              mAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  AdCenterRepository.deleteFileCache(selfAdBean.image);
                  selfInsertAdViewBinder.isJump = true;
                  if (selfInsertAdViewBinder.adListener != null) {
                    selfInsertAdViewBinder.adListener.onAdClick();
                  }
                  Activity activity = selfInsertAdViewBinder.getActivity();
                  if (activity != null) {
                    activity.startActivity(CustomTabActivity.generateIntent(selfAdBean.jumpUrl));
                  }
                  AdEventTrack.reportAdClick(adBean.getSlotId(), adBean.getAdChannel(), adBean, true);
                  if (!disposable.isDisposed()) {
                    disposable.dispose();
                  }
                }
              });
            }
          }).observeOn(VelvirioSchedulers.mainThread())
          .doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
              // observeOn runs this on the main thread; tick 1 shows "Skip 9s" and tick 10 shows
              // "Skip 0s", just before completion.
              mSkipView.setText(String.format(Locale.ENGLISH, "Skip %ds", 10 - aLong));
            }
          })
          .doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
              // Completion means the user neither skipped nor clicked within ten seconds, so the
              // ad closes by itself and its image cache is freed.
              AdCenterRepository.deleteFileCache(selfAdBean.image);
              selfInsertAdViewBinder.isJump = true;
              if (selfInsertAdViewBinder.adListener != null) {
                Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils notshow:dooncomplete");
                selfInsertAdViewBinder.adListener.notShowAd();
              }
            }
          }).doOnError(new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          // Only the image cache is freed here; this branch has no video file.
          AdCenterRepository.deleteFileCache(selfAdBean.image);
          if (selfInsertAdViewBinder.adListener != null) {
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils notshow: " + throwable.getMessage());
            selfInsertAdViewBinder.adListener.notShowAd();
          }
        }
      })
          .subscribe();
    } else {
      // Neither a video nor an image: nothing can be shown, so the listener is told to drop the
      // ad.
      if (selfInsertAdViewBinder.adListener != null) {
        Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils notshow: default");
        selfInsertAdViewBinder.adListener.notShowAd();
      }
    }
  }

  /**
   * Rewarded ad: same layout choice as the insert ad, but the skip control only works after a
   * ten-second countdown, and clicks and playback end also grant the reward through onEarned.
   */
  public static void populateRewardAdView(final IAdBean adBean, final SelfRewardAdViewBinder selfRewardAdViewBinder) {
    if (adBean.getAdBean() == null) {
      return;
    }
    final SelfAdBean selfAdBean = (SelfAdBean) adBean.getAdBean();

    ViewGroup mNormalLayout = selfRewardAdViewBinder.view.findViewById(selfRewardAdViewBinder.normalLayout);
    ViewGroup mMediaLayout = selfRewardAdViewBinder.view.findViewById(selfRewardAdViewBinder.videoLayout);
    if (!TextUtils.isEmpty(selfAdBean.video)) {
      mNormalLayout.setVisibility(View.GONE);
      mMediaLayout.setVisibility(View.VISIBLE);

      final VideoView playerView = selfRewardAdViewBinder.view.findViewById(selfRewardAdViewBinder.adVideo);

      final TextView skipView = selfRewardAdViewBinder.view.findViewById(selfRewardAdViewBinder.videoSkipView);
      final TextView mCallActionTv = selfRewardAdViewBinder.view.findViewById(selfRewardAdViewBinder.callToActionView);
      if (!TextUtils.isEmpty(selfAdBean.jumpName)) {
        mCallActionTv.setText(selfAdBean.jumpName);
        // A call-to-action tap grants the reward along with the click, and frees both cached files
        // before leaving for the jumpUrl.
        mCallActionTv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            AdCenterRepository.deleteFileCache(selfAdBean.video);
            AdCenterRepository.deleteFileCache(selfAdBean.image);
            selfRewardAdViewBinder.isJump = true;
            if (selfRewardAdViewBinder.adListener != null) {
              selfRewardAdViewBinder.adListener.onAdClick();
              // onEarned follows onAdClick on the same listener, so a handler sees the click
              // before the reward.
              selfRewardAdViewBinder.adListener.onEarned();
            }
            Activity activity = selfRewardAdViewBinder.getActivity();
            if (activity != null) {
              activity.startActivity(CustomTabActivity.generateIntent(selfAdBean.jumpUrl));
            }
            AdEventTrack.reportAdClick(adBean.getSlotId(), adBean.getAdChannel(), adBean, true);
          }
        });
        // Same delayed highlight as the insert ad: 3 seconds, then a 750 ms fade from half to full
        // opacity on the main thread.
        Observable.just(new Object())
            .delay(3000, TimeUnit.MILLISECONDS)
            .subscribeOn(VelvirioSchedulers.normPriorityThread())
            .observeOn(VelvirioSchedulers.mainThread())
            .map(new Function<Object, Boolean>() {
              @Override
              public Boolean apply(Object o) throws Exception {
                mCallActionTv.setBackgroundResource(R.drawable.ad_splash_video_action_after);
                //淡入淡出动画
                AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
                animation.setDuration(750);
                animation.setFillAfter(true);
                mCallActionTv.startAnimation(animation);
                return true;
              }
            })
            .subscribeOn(VelvirioSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
              @Override
              public void accept(Object o) throws Exception {

              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {

              }
            });
      } else {
        mCallActionTv.setVisibility(View.GONE);
      }

      // Ten-second countdown that gates the skip button on the video; its Disposable is not kept,
      // so taps on the video or button do not stop it.
      Observable.intervalRange(1, 10, 1, 1, TimeUnit.SECONDS)
          .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(final Disposable disposable) throws Exception {
              // The label starts at "10s" with no Skip prefix because skipping is not yet allowed.
              skipView.setText(String.format(Locale.ENGLISH, "%ds", 10));
              // During the countdown the button gets a listener that does nothing, replacing any
              // earlier one, so taps on it are ignored.
              skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
              });
            }
          }).observeOn(VelvirioSchedulers.mainThread())
          .doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
              // Tick n shows 10 - n seconds: "9s" after the first second, "0s" at the tenth.
              skipView.setText(String.format(Locale.ENGLISH, "%ds", 10 - aLong));
            }
          })
          .doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
              // Once the ten seconds have passed, the button turns into a working Skip that grants
              // the reward and then closes the ad.
              skipView.setText("Skip");
              skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  AdCenterRepository.deleteFileCache(selfAdBean.video);
                  AdCenterRepository.deleteFileCache(selfAdBean.image);
                  selfRewardAdViewBinder.isJump = true;
                  if (selfRewardAdViewBinder.adListener != null) {
                    // onEarned comes before notShowAd, so the reward is recorded before the ad is
                    // torn down.
                    selfRewardAdViewBinder.adListener.onEarned();
                    selfRewardAdViewBinder.adListener.notShowAd();
                  }
                }
              });
            }
          }).doOnError(new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          // A countdown failure frees both caches and closes the ad without granting the reward.
          AdCenterRepository.deleteFileCache(selfAdBean.video);
          AdCenterRepository.deleteFileCache(selfAdBean.image);
          if (selfRewardAdViewBinder.adListener != null) {
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils notshow: " + throwable.getMessage());
            selfRewardAdViewBinder.adListener.notShowAd();
          }
        }
      })
          .subscribe();

      // A tap on the video grants the reward along with the click, like the call-to-action button.
      playerView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AdCenterRepository.deleteFileCache(selfAdBean.video);
          AdCenterRepository.deleteFileCache(selfAdBean.image);
          selfRewardAdViewBinder.isJump = true;
          if (selfRewardAdViewBinder.adListener != null) {
            selfRewardAdViewBinder.adListener.onAdClick();
            selfRewardAdViewBinder.adListener.onEarned();
          }
          Activity activity = selfRewardAdViewBinder.getActivity();
          if (activity != null) {
            activity.startActivity(CustomTabActivity.generateIntent(selfAdBean.jumpUrl));
          }
          AdEventTrack.reportAdClick(adBean.getSlotId(), adBean.getAdChannel(), adBean, true);
        }
      });

      // The same cache-first choice as the insert video: local file if present, otherwise the URL
      // is streamed.
      File videoUrlFile = AdCenterRepository.generateFileFromUrl(selfAdBean.video);
      if (videoUrlFile.exists()) {
        playerView.setVideoPath(videoUrlFile.getAbsolutePath());
      } else {
        playerView.setVideoPath(selfAdBean.video);
      }
      playerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          mp.setVolume(0, 0);
        }
      });
      // End of playback grants the reward and suspends the player but does not close the ad;
      // closing is left to the Skip button.
      playerView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
          AdCenterRepository.deleteFileCache(selfAdBean.video);
          AdCenterRepository.deleteFileCache(selfAdBean.image);
          selfRewardAdViewBinder.isJump = true;
          if (selfRewardAdViewBinder.adListener != null) {
            selfRewardAdViewBinder.adListener.onEarned();
          }
          playerView.suspend();

        }
      });
      // A playback error still grants the reward, then closes the ad.
      playerView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
          AdCenterRepository.deleteFileCache(selfAdBean.video);
          AdCenterRepository.deleteFileCache(selfAdBean.image);
          selfRewardAdViewBinder.isJump = true;
          if (selfRewardAdViewBinder.adListener != null) {
            selfRewardAdViewBinder.adListener.onEarned();
          }
          playerView.suspend();
          // The listener is checked again because the reward call above and the close call are
          // separate steps.
          if (selfRewardAdViewBinder.adListener != null) {
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils notshow: playerView error");
            selfRewardAdViewBinder.adListener.notShowAd();
          }
          return false;
        }
      });

      // Playback starts while the countdown set up above is already running, so both run side by
      // side.
      playerView.start();
    } else if (!TextUtils.isEmpty(selfAdBean.image)) {
      // Image reward: same layout switch and image loading as the insert ad, with the countdown
      // gating the Skip button.
      mNormalLayout.setVisibility(View.VISIBLE);
      mMediaLayout.setVisibility(View.GONE);

      final ImageView mAdImage = selfRewardAdViewBinder.view.findViewById(selfRewardAdViewBinder.adImage);


      final TextView mSkipView = selfRewardAdViewBinder.view.findViewById(selfRewardAdViewBinder.imageSkipView);
      // With no application context the image is not loaded, but the countdown and click handlers
      // are still set up.
      Context providerAppContext = AppModule.provideAppContext();
      Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils imageurl:" + selfAdBean.image);
      if (providerAppContext != null) {
        File imageUrlFile = AdCenterRepository.generateFileFromUrl(selfAdBean.image);
        if (imageUrlFile.exists()) {
          Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils imageurl file exist");
          Glide.with(providerAppContext).load(imageUrlFile.getAbsolutePath()).centerCrop().into(mAdImage);
        } else {
          Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils imageurl from net : mAdImage");
          Glide.with(providerAppContext).load(selfAdBean.image).centerCrop().into(mAdImage);
        }
      }
      // Ten one-second ticks as in the video branch; here the Disposable is kept so an image tap
      // can stop the countdown.
      Observable.intervalRange(1, 10, 1, 1, TimeUnit.SECONDS)
          .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(final Disposable disposable) throws Exception {
              mSkipView.setText(String.format(Locale.ENGLISH, "%ds", 10));
              // Taps on the skip label are ignored until the countdown completes and installs the
              // real handler.
              mSkipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
              });
              // An image tap grants the reward with the click, opens the jumpUrl and stops the
              // countdown.
              mAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  AdCenterRepository.deleteFileCache(selfAdBean.image);
                  selfRewardAdViewBinder.isJump = true;
                  if (selfRewardAdViewBinder.adListener != null) {
                    selfRewardAdViewBinder.adListener.onAdClick();
                    selfRewardAdViewBinder.adListener.onEarned();
                  }
                  Activity activity = selfRewardAdViewBinder.getActivity();
                  if (activity != null) {
                    activity.startActivity(CustomTabActivity.generateIntent(selfAdBean.jumpUrl));
                  }
                  AdEventTrack.reportAdClick(adBean.getSlotId(), adBean.getAdChannel(), adBean, true);
                  // Once disposed, doOnComplete never runs, so the label stays as a countdown and
                  // the Skip handler is not installed.
                  if (!disposable.isDisposed()) {
                    disposable.dispose();
                  }
                }
              });
            }
          }).observeOn(VelvirioSchedulers.mainThread())
          .doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
              // Tick 1 shows "9s" and tick 10 shows "0s", on the main thread.
              mSkipView.setText(String.format(Locale.ENGLISH, "%ds", 10 - aLong));
            }
          })
          .doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
              mSkipView.setText("Skip");
              // After the countdown, Skip grants the reward and closes the ad, freeing only the
              // image cache.
              mSkipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  AdCenterRepository.deleteFileCache(selfAdBean.image);
                  selfRewardAdViewBinder.isJump = true;
                  if (selfRewardAdViewBinder.adListener != null) {
                    selfRewardAdViewBinder.adListener.onEarned();
                    selfRewardAdViewBinder.adListener.notShowAd();
                  }
                }
              });
            }
          }).doOnError(new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          // Errors in the countdown close the ad without a reward.
          AdCenterRepository.deleteFileCache(selfAdBean.image);
          if (selfRewardAdViewBinder.adListener != null) {
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils notshow: " + throwable.getMessage());
            selfRewardAdViewBinder.adListener.notShowAd();
          }
        }
      })
          .subscribe();
    } else {
      // With no media at all the rewarded ad closes at once, and onEarned is not called.
      if (selfRewardAdViewBinder.adListener != null) {
        Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils notshow: default");
        selfRewardAdViewBinder.adListener.notShowAd();
      }
    }
  }

  /**
   * Banner ad: shows only the image layout with no timer or skip, and treats a tap on the image as
   * a click that opens the jumpUrl.
   */
  public static void populateBannerAdView(final IAdBean adBean, final SelfBannerAdViewBinder selfBannerAdViewBinder) {
    if (adBean.getAdBean() == null) {
      return;
    }
    final SelfAdBean selfAdBean = (SelfAdBean) adBean.getAdBean();
    // Only the normal layout is looked up and shown; the banner binder has no video layout.
    ViewGroup mNormalLayout = selfBannerAdViewBinder.view.findViewById(selfBannerAdViewBinder.normalLayout);
    mNormalLayout.setVisibility(View.VISIBLE);

    final ImageView mAdImage = selfBannerAdViewBinder.view.findViewById(selfBannerAdViewBinder.adImage);
    // Same image loading as the other formats: application context, cache-first, centerCrop;
    // nothing loads if the context is null.
    Context providerAppContext = AppModule.provideAppContext();
    Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils imageurl:" + selfAdBean.image);
    if (providerAppContext != null) {
      File imageUrlFile = AdCenterRepository.generateFileFromUrl(selfAdBean.image);
      if (imageUrlFile.exists()) {
        Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils imageurl file exist");
        Glide.with(providerAppContext).load(imageUrlFile.getAbsolutePath()).centerCrop().into(mAdImage);
      } else {
        Log.e("velvirioAds", "VelvirioAdsMediationAdapter:SelfAdsUtils imageurl from net : mAdImage");
        Glide.with(providerAppContext).load(selfAdBean.image).centerCrop().into(mAdImage);
      }
    }
    // The click handler is set whether or not the image loaded, so a blank banner still reacts to
    // taps.
    mAdImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The cached image is deleted on the first tap; a later tap or redraw falls back to the
        // URL.
        AdCenterRepository.deleteFileCache(selfAdBean.image);
        if (selfBannerAdViewBinder.adListener != null) {
          // This listener's onAdClick takes the banner view, unlike the insert and reward
          // listeners.
          selfBannerAdViewBinder.adListener.onAdClick(selfBannerAdViewBinder.getBannerAdView());
        }
        // Navigation needs a live Activity; without one only the listener and the click report
        // run.
        Activity activity = selfBannerAdViewBinder.getActivity();
        if (activity != null) {
          activity.startActivity(CustomTabActivity.generateIntent(selfAdBean.jumpUrl));
        }
        AdEventTrack.reportAdClick(adBean.getSlotId(), adBean.getAdChannel(), adBean, true);
      }
    });
  }

}
