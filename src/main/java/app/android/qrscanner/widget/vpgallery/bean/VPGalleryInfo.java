/*
 * Holds one gallery entry: a cover URL, a display name and the QR code content.
 * VPGalleryCacheImgUtils reads only the cover. It skips empty covers and merges duplicates to
 * decide which images to load and blur.
 */
package app.android.qrscanner.widget.vpgallery.bean;

import java.io.Serializable;

public class VPGalleryInfo implements Serializable {

    private String cover;
    private String name;
    /*
    二维码内容
     */
    private String codeContent;

    /**
     * No argument is checked; a null cover passes through and is later treated as empty.
     */
    public VPGalleryInfo(String cover, String name, String codeContent) {
        this.cover = cover;
        this.name = name;
        this.codeContent = codeContent;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCodeContent() {
        return codeContent;
    }

    public void setCodeContent(String codeContent) {
        this.codeContent = codeContent;
    }
}
