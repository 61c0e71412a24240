/*
 * Turns a ShareConfig into one Umeng ShareAction for one platform and reports the outcome through
 * a ShareStatusListener. dispatchShare picks a share method from which parts of the config are
 * non-null. Each share method builds Umeng media from ShareItems via toUmImage or toUmImageMain.
 * Every ShareAction reports to the shared listener, which maps SHARE_MEDIA back to SharePlatform
 * by name. Config is read only when a share method runs, not at construction.
 */
package app.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;

import app.util.AppContext;
import app.util.Logger;
import app.share2.ImageType;
import app.share2.ShareConfig;
import app.share2.ShareHandler;
import app.share2.ShareItem;
import app.share2.SharePlatform;
import app.share2.ShareStatusListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.media.UMVideo;

import java.io.File;

/**
 * Share methods and the listener read these public fields on each call, so reassigning config or
 * callback afterwards changes what later shares use.
 */
public class ShareDispatcher implements ShareHandler {
   public Activity activity;
   public ShareStatusListener callback;
   public ShareConfig config;
   /**
    * Both forms of the platform are kept: umPlatform targets every ShareAction, while
    * sharePlatform supplies supported image types and the name in dispatchShare's log lines.
    */
   public SHARE_MEDIA umPlatform;
   public SharePlatform sharePlatform;

   public ShareDispatcher(Activity activity, ShareConfig config, SharePlatform sharePlatform, ShareStatusListener callback) {
      this.config = config;
      this.activity = activity;
      this.callback = callback;
      // The platform is mapped by enum name, so SharePlatform needs a matching SHARE_MEDIA constant or the
      // constructor throws.
      this.umPlatform = SharePlatformMapper.toUmPlatform(sharePlatform);
      this.sharePlatform = sharePlatform;
   }

   /**
    * Created with the instance and reused by every share; each event is logged, mapped back by
    * enum name and forwarded, with onResult reported as onSuccess. callback must be non-null when
    * an event arrives.
    */
   public UMShareListener listener = new UMShareListener() {
      @Override
      public void onStart(SHARE_MEDIA platform) {
         Logger.d("onStart");
         callback.onStart(SharePlatformMapper.toSharePlatform(platform));
      }

      @Override
      public void onResult(SHARE_MEDIA platform) {
         Logger.d("onResult");
         callback.onSuccess(SharePlatformMapper.toSharePlatform(platform));
      }

      @Override
      public void onError(SHARE_MEDIA platform, Throwable t) {
         Logger.d("onError");
         callback.onError(SharePlatformMapper.toSharePlatform(platform), t);
      }



      @Override
      public void onCancel(SHARE_MEDIA platform) {
         Logger.d("onCancel");
         callback.onCancel(SharePlatformMapper.toSharePlatform(platform));
      }
   };

   @Override
   public void shareImageMedia() {
      // The bitmap-side item becomes the main UMEmoji and the file-side item its UMImage
      // thumbnail; the bitmap-side item needs a bitmap, file, non-zero resId or text, because
      // toUmImageMain returns null otherwise and setThumb is called on the result.
      UMEmoji thumb = toUmImageMain(config.getImage().getBitmap());
      thumb.setThumb(toUmImage(config.getImage().getFile()));
      new ShareAction(activity)
            .withMedia(thumb)
            .setPlatform(umPlatform)
            .setCallback(listener)
            .share();
   }

   @Override
   public void shareTextAndImage() {
      // The title goes in as text and the content pair supplies image and thumbnail; dispatchShare
      // reaches this only when both title and content are non-null.
      UMImage thumb = toUmImage(config.getContent().getBitmap());
      thumb.setThumb(toUmImage(config.getContent().getFile()));
      new ShareAction(activity)
            .withText(config.getTitle())
            .withMedia(thumb)
            .setPlatform(umPlatform)
            .setCallback(listener)
            .share();
   }

   @Override
   public void shareMultiImages() {
      // One UMImage per item in list order, each with its own file-side thumbnail; 3 items fill
      // images[0..2], and an empty list gives a zero-length array. The text is a fixed label, not
      // the config title.
      int i = config.getItems().size();
      UMImage[] images = new UMImage[i];
      for (int j = 0; j < i; j++) {
         images[j] = toUmImage(config.getItems().get(j).getBitmap());
         images[j].setThumb(toUmImage(config.getItems().get(j).getFile()));
      }
      new ShareAction(activity)
            .withText("多图分享")
            .withMedias(images)
            .setPlatform(umPlatform)
            .setCallback(listener)
            .share();
   }

   @Override
   public void reset() {
   }

   /* 小程序分享 */
   @Override
   public void shareMiniProgram() {
      UMMin umMin = new UMMin(config.getMiniProgram().getUrl());
      umMin.setThumb(toUmImage(config.getMiniProgram().getThumb()));
      umMin.setTitle(config.getMiniProgram().getTitle());
      umMin.setDescription(config.getMiniProgram().getDescription());
      umMin.setPath(config.getMiniProgram().getPath());
      umMin.setUserName(config.getMiniProgram().getUserName());
      // Type 1 calls Config.setMiniTest and 2 calls Config.setMiniPreView; 0 or any other value
      // makes neither call. Both are static calls on Config, made before the ShareAction is built.
      int i = config.getMiniProgram().getMiniProgramType();
      if (i != 0) {
         if (i == 1) {
            Config.setMiniTest();
         } else if (i == 2) {
            Config.setMiniPreView();
         }
      }
      new ShareAction(activity)
            .withMedia(umMin)
            .setPlatform(umPlatform)
            .setCallback(listener)
            .share();
   }

   @Override
   public void shareImage() {

      // dispatchShare picks this when the platform lists IMAGEURL and the bitmap-side item has
      // text.
      UMImage thumb = toUmImage(config.getContent().getBitmap());
      thumb.setThumb(toUmImage(config.getContent().getFile()));
      new ShareAction(activity)
            .withMedia(thumb)
            .setPlatform(umPlatform)
            .setCallback(listener)
            .share();
   }

   @Override
   public void shareVideo() {
      // The same URL serves as both the media URL and the H5 URL.
      UMVideo umVideo = new UMVideo(config.getVideo().getUrl());
      umVideo.setTitle(config.getVideo().getTitle());
      umVideo.setThumb(toUmImage(config.getVideo().getThumb()));
      umVideo.setDescription(config.getVideo().getDescription());
      umVideo.setH5Url(config.getVideo().getUrl());
      new ShareAction(activity)
            .withMedia(umVideo)
            .setPlatform(umPlatform)
            .setCallback(listener)
            .share();
   }

   @Override
   public void shareImageWithThumb() {
      // Reads the content pair once; dispatchShare picks this when the platform lists IMAGELOCAL
      // and the bitmap-side item has no text.
      ShareConfig.ShareItemPair shareItemPair = config.getContent();
      UMImage thumb = toUmImage(shareItemPair.getBitmap());
      thumb.setThumb(toUmImage(shareItemPair.getFile()));
      new ShareAction(activity)
            .withMedia(thumb)
            .setPlatform(umPlatform)
            .setCallback(listener)
            .share();
   }

   @Override
   public void shareMusic() {
      UMusic uMusic = new UMusic(config.getMusic().getUrl());
      uMusic.setTitle(config.getMusic().getTitle());
      uMusic.setThumb(toUmImage(config.getMusic().getThumb()));
      uMusic.setDescription(config.getMusic().getDescription());
      new ShareAction(activity)
            .withMedia(uMusic)
            .setPlatform(umPlatform)
            .setCallback(listener)
            .share();
   }

   @Override
   public void shareWebLink() {
      // dispatchShare never selects this method, so it runs only when called directly.
      UMWeb umWeb = new UMWeb(config.getWeb().getUrl());
      umWeb.setThumb(toUmImage(config.getWeb().getThumb()));
      umWeb.setTitle(config.getWeb().getTitle());
      umWeb.setDescription(config.getWeb().getDescription());
      new ShareAction(activity)
            .withMedia(umWeb)
            .setPlatform(umPlatform)
            .setCallback(listener)
            .share();
   }

   /* 纯文本分享 */
   @Override
   public void shareTextOnly() {
      // Sends the title alone, with no media attached.
      new ShareAction(activity)
            .withText(config.getTitle())
            .setPlatform(umPlatform)
            .setCallback((listener))
            .share();
   }

   /* 按内容的优先顺序选择分享方式 */
   @Override
   public void dispatchShare() {
      // Checks run top to bottom and the first match wins: title plus content, music, title alone,
      // items, video, mini program, image, then content alone. If all are null, no ShareAction is
      // built and no callback fires.
      String title = config.getTitle();
      ShareConfig.ShareItemPair content1 = config.getContent();
      if (title != null && content1 != null) {
         shareTextAndImage();
      } else if (config.getMusic() != null) {
         shareMusic();
      } else if (title != null) {
         shareTextOnly();
      } else if (config.getItems() != null) {
         shareMultiImages();
      } else if (config.getVideo() != null) {
         shareVideo();
      } else if (config.getMiniProgram() != null) {
         shareMiniProgram();
      } else if (config.getImage() != null) {
         shareImageMedia();
      } else if (content1 != null) {
         // Reduces the platform's supported types to two flags; other ImageType values are
         // ignored.
         ImageType[] supportedTypes = sharePlatform.getSupportedTypes();
         boolean supportsLocal = false;
         boolean supportsUrl = false;
         for (ImageType supportedType : supportedTypes) {
            if (supportedType == ImageType.IMAGELOCAL) {
               supportsLocal = true;
            } else if (supportedType == ImageType.IMAGEURL) {
               supportsUrl = true;
            }
         }
         //根据通道支持的图片类型选择分享方式
         if ((supportsUrl) && (content1.getBitmap().getText() != null)) {
            shareImage();
         } else if (!supportsUrl && (content1.getBitmap().getText() != null)) {
            Logger.d(sharePlatform.name() + "通道不支持URL图片分享");
         } else if (!supportsLocal && (content1.getBitmap().getText() == null)) {
            Logger.d(sharePlatform.name() + "通道不支持本地图片分享");
         } else if (supportsLocal && (content1.getBitmap().getText() == null)) {
            shareImageWithThumb();
         }
      }
   }

   /**
    * Takes the first set source in the order bitmap, file, non-zero resId, text; an item with both
    * a file and text becomes a file-backed UMEmoji. Returns null when none is set, and builds on
    * AppContext.getContext() rather than the activity.
    */
   private UMEmoji toUmImageMain(ShareItem shareItem) {
      Bitmap bitmap = shareItem.getBitmap();
      File file = shareItem.getFile();
      int resId = shareItem.getResId();
      String text = shareItem.getText();
      if (bitmap != null) {
         return new UMEmoji(AppContext.getContext(), bitmap);
      } else if (file != null) {
         return new UMEmoji(AppContext.getContext(), file);
      } else if (resId != 0) {
         return new UMEmoji(AppContext.getContext(), resId);
      } else if (text != null) {
         return new UMEmoji(AppContext.getContext(), text);

      }
      return null;
   }

   /**
    * Uses the same order and null result as toUmImageMain, but builds an UMImage.
    */
   private UMImage toUmImage(ShareItem shareItem) {
      Bitmap bitmap = shareItem.getBitmap();
      File file = shareItem.getFile();
      int resId = shareItem.getResId();
      String text = shareItem.getText();
      if (bitmap != null) {
         return new UMImage(AppContext.getContext(), bitmap);
      } else if (file != null) {
         return new UMImage(AppContext.getContext(), file);
      } else if (resId != 0) {
         return new UMImage(AppContext.getContext(), resId);
      } else if (text != null) {
         return new UMImage(AppContext.getContext(), text);

      }
      return null;
   }
}
