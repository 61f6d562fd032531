/*
 * Uploads an optional voice recording and then a list of images to OSS with one token, and emits a
 * single MultiUploadResponse holding both results. The voice goes first; a failure there emits
 * onError and skips the images, and an image failure also ends with onError instead of a result.
 * The upload calls return their results directly and no scheduler is set, so the work runs on
 * whichever thread subscribes unless the caller adds subscribeOn.
 */
package com.torlarex.app.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.torlarex.app.AppConfig;
import com.torlarex.base_lib.model.general.Voice;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class UploadUtil {


    public static Observable uploadMutliFile(final OSSFederationToken token, final Voice voice, final List<String> imageList) {

        return Observable.unsafeCreate(new Observable.OnSubscribe<MultiUploadResponse>() {
            @Override
            public void call(Subscriber<? super MultiUploadResponse> subscriber) {
                MultiUploadResponse multiUploadResponse = new MultiUploadResponse();
                // Without a voice or its local path, the voice part of the response stays unset.
                if (voice != null && voice.getLocationUrl() != null) {
                    OssService.UploadResponse voiceResponse = OssUtils.initOssService(AppConfig.AppContext, token).asyncPutImage(voice.getLocationUrl());
                    if (voiceResponse.isSucess()) {
                        multiUploadResponse.setVoiceResponse(voiceResponse);
                    } else {
                        // onError does not stop this method, so return before the image upload
                        // and onNext below.
                        subscriber.onError(voiceResponse.getException());
                        return;
                    }
                }
                // An empty image list skips this step; with no voice either, an empty
                // MultiUploadResponse is still emitted.
                if (imageList.size() > 0) {
                    OssService.UploadResponse imgResponse = OssUtils.initOssService(AppConfig.AppContext, token).uploadMultiFile(imageList);
                    if (imgResponse.isSucess()) {
                        multiUploadResponse.setPhotoResponse(imgResponse);
                    } else {
                        subscriber.onError(imgResponse.getException());
                        return;
                    }
                }
                // onCompleted follows onNext, so subscribers that wait for completion
                // receive it.
                subscriber.onNext(multiUploadResponse);
                subscriber.onCompleted();

            }
        });

    }


}
