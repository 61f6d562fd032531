/*
 * Uploads local image files to one OSS bucket. uploadMultiFile compresses each image to a new
 * file, then uploads the copies one after another through asyncPutImage. Each object is named with
 * a random id plus the original suffix and sent with the blocking putObject. Results come back as
 * UploadResponse objects holding the success flag, the exception on failure, the object name and,
 * for batches, a JSON array of names. When a callback address is set, OSS is asked to call that
 * server with the object name after each upload.
 */
package com.torlarex.app.oss;

import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.torlarex.base_lib.utils.BmpUtil;
import com.torlarex.base_lib.utils.InvalidateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class OssService {


    private String bucket;
    private OSS oss;
    private String callbackAddress;
    private UpLoadListener listener;

    /**
     * Used by both compression steps in compressImages.
     */
    private BmpUtil.DefinationLevel definationLevel= BmpUtil.DefinationLevel.STANDARD;

    /**对上传过程中产生的任务管理*/
    private List<OSSAsyncTask> taskList=new ArrayList<>();

    public OssService(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }



    public void setCallbackAddress(String callbackAddress) {
        this.callbackAddress = callbackAddress;
    }

    public UpLoadListener getListener() {
        return listener;
    }

    public void setListener(UpLoadListener listener) {
        this.listener = listener;
    }

    /**
     * 上传图片到oss
     *
     * @param object
     * @param localFile
     */
    public UploadResponse asyncPutImage(String object, String localFile) {

        // The response starts as failed; only a putObject call that returns without throwing sets
        // isSucess.
        final UploadResponse response=new UploadResponse();

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);

        // Set only through setCallbackAddress; when it is null, no callback parameters are sent.
        // ${object} is an OSS callback variable that the service fills in with the object key.
        if(callbackAddress!=null){
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", callbackAddress);
                    put("callbackBody", "filename=${object}");
                }
            });
        }

        try {
            // putObject waits for the upload to finish, so this method blocks its caller until
            // then.
            oss.putObject(put);
            response.isSucess=true;
            return response;
        } catch (ClientException e) {
            // 本地异常如网络异常等

            e.printStackTrace();
            // Client errors, such as having no network, and service errors both end as a failed
            // response carrying the exception instead of a throw.
            response.setException(e);
            return response;
        } catch (ServiceException e) {


            // 服务异常
            Log.e("RequestId", e.getRequestId());
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
            response.setException(e);
            return response;
        }
    }

    /**获取唯一id*/
    private String getUuid(){
        String s = UUID.randomUUID().toString();
        // Removing the hyphens leaves 32 hex characters.
        return s.replaceAll("-", "");//去掉“-”符号
    }

    /**获取文件后缀*/
    private String getFileSuffix(String filePath){

        // Example: /sd/a.b/pic.jpg gives jpg. A path with no dot returns the whole path as the
        // suffix.
        String[] strings=filePath.split("\\.");
        return strings[strings.length-1];
    }

    /**生成文件名*/
    private String getFileName(String filePath){

       // Gives a random id plus the suffix, such as <32 hex chars>.jpg; the original file name is
       // not kept.
       return     getUuid()+"."+getFileSuffix(filePath);
    }

    /**
     * 上传图片到oss
     *
     * @param localFile
     */
    public UploadResponse asyncPutImage( String localFile) {

        // The generated name serves both as the OSS object key and as the id recorded in the
        // response.
        String fileId=getFileName(localFile);

        UploadResponse  response=asyncPutImage(fileId,localFile);

        response.setFileId(fileId);

        return response;
    }

    public UploadResponse     uploadMultiFile(List<String> filePathArrayList){


        UploadResponse  response=new UploadResponse();
        // Every image is compressed before any upload starts, and an empty list makes
        // compressImages throw.
        List<String> list=compressImages(filePathArrayList);
        for(int i=0;i<list.size();i++) {
            UploadResponse  upId=asyncPutImage(list.get(i));

            // Stops at the first failed upload and keeps its exception; files uploaded before it
            // stay in the bucket, and their ids stay in the array.
            if(!upId.isSucess){
                response.setException(upId.getException());
                break;
            }

            response.getJsonArray().add(upId.fileId);
        }
        // Success means every input produced an id. Example: with 3 paths where the second upload
        // fails, the array holds 1 id, 1 is not 3, and isSucess stays false.
        if(filePathArrayList.size()==response.getJsonArray().size()){
            response.isSucess=true;
        }
        return response;
    }

    private List<String> compressImages(List<String> imagePaths) {
        List<String> list = new ArrayList<>();

        if(InvalidateUtils.listIsEmpty(imagePaths)){
            throw new RuntimeException("图片路径的集合不能为空");
        }
        for (String imagePath : imagePaths) {
            // Uploads send the compressed copy returned here, not the original file.
            Bitmap bmp = BmpUtil.compressImageFromFile(imagePath,definationLevel);
            String path = BmpUtil.compressBmpToFile(bmp,definationLevel);
            list.add(path);
        }
        return list;
    }


    /**取消所有oss 的task*/
    public void cancelAllTask(){
       // Cancels each tracked task and then empties the list, so a repeat call does nothing until
       // new tasks are added.
       if(!InvalidateUtils.listIsEmpty(taskList)){
           for (OSSAsyncTask task:taskList){
               task.cancel();
           }
           taskList.clear();
       }
    }

    /**
     * A non-static inner class, so each instance is tied to an OssService. Its fields are
     * package-private, so OssService and MultiUploadResponse read them directly.
     */
    public class UploadResponse {
        boolean isSucess;
        Exception exception;

        String fileId;

        JSONArray jsonArray=new JSONArray();

        public boolean isSucess() {
            return isSucess;
        }

        public void setSucess(boolean sucess) {
            isSucess = sucess;
        }

        public Exception getException() {
            return exception;
        }

        public void setException(Exception exception) {
            this.exception = exception;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public JSONArray getJsonArray() {
            return jsonArray;
        }

        public void setJsonArray(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }
    }
}
