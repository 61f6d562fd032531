/*
 * Pairs a photo upload result with a voice upload result. getType works out the kind from which
 * responses exist and succeeded, while isSucess checks the responses selected by the stored type
 * field.
 */
package com.torlarex.app.oss;

public class MultiUploadResponse{

    public static final int PHOTO=1;
    public static final int VOICE=2;
    public static final int PHOTOVOICE=3;

    boolean isSucess;
    int type;

    OssService.UploadResponse photoResponse;
    OssService.UploadResponse voiceResponse;


    public boolean isSucess(){

        boolean is=false;
        // type starts at 0, which matches no case, so the result stays false until code in this
        // package sets type. For PHOTO, VOICE or PHOTOVOICE, the matching responses must be set,
        // or the call throws a NullPointerException.
        switch (type){
            case  PHOTO:
                is=photoResponse.isSucess();
                break;
            case  VOICE:
                is=voiceResponse.isSucess();
                break;
            case PHOTOVOICE:
                is=photoResponse.isSucess()&&voiceResponse.isSucess();
                break;

        }

        return is;
    }

    public int getType(){
        // This reads the responses, not the type field. Example: photo succeeded and voice is null
        // gives PHOTO; both succeeded gives PHOTOVOICE; neither succeeded gives 0.
        int type=0;
        if(photoResponse!=null&&photoResponse.isSucess()&&voiceResponse!=null&&voiceResponse.isSucess()){
            type= PHOTOVOICE;
        }else if(photoResponse!=null&&photoResponse.isSucess()){
            type= PHOTO;
        }else if(voiceResponse!=null&&voiceResponse.isSucess()){
            type= VOICE;
        }

        return type;
    }

    public void setPhotoResponse(OssService.UploadResponse photoResponse) {
        this.photoResponse = photoResponse;
    }

    public void setVoiceResponse(OssService.UploadResponse voiceResponse) {
        this.voiceResponse = voiceResponse;
    }

    public OssService.UploadResponse getPhotoResponse() {
        return photoResponse;
    }

    public OssService.UploadResponse getVoiceResponse() {
        return voiceResponse;
    }
}
