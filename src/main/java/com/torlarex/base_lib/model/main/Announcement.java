/*
 * Models an announcement with a title, content, a dourl string and a read marker, and can be built
 * from a PushExt through the nested Mapping class.
 */
package com.torlarex.base_lib.model.main;

import com.torlarex.base_lib.model.general.DoObject;
import com.torlarex.base_lib.model.general.PushExt;

/**
 * 公告
 */

public class Announcement extends DoObject{
    private String  title;
    private String  content;
    private String  dourl;

    private int     haveRead;


    /**
     * Holds no state, so one instance can be reused for any number of PushExt objects.
     */
    public static class Mapping{
        public Announcement map(PushExt pushExt){
            // The PushExt data becomes the id and btnDourl becomes dourl. The arguments must
            // follow the five-argument constructor's order: id, time, title, content, dourl.
            // haveRead is left at 0.
            Announcement announcement=new Announcement(
                    pushExt.getData(),
                    pushExt.getCreatetime(),
                    pushExt.getEm_push_title(),
                    pushExt.getEm_push_content(),
                    pushExt.getBtnDourl());
            return announcement;
        }
    }


    public Announcement(){

    }

    public Announcement(String id,long cTime,String title,String content,String dourl){
        // id and createtime are inherited from DoObject, so they are assigned here rather than
        // declared in this class.
        this.id=id;
        this.content=content;
        this.createtime=cTime;
        this.dourl=dourl;
        this.title=title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDourl() {
        return dourl;
    }

    public void setDourl(String dourl) {
        this.dourl = dourl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHaveRead() {
        return haveRead;
    }

    public void setHaveRead(int haveRead) {
        this.haveRead = haveRead;
    }
}
