// Stand-in for PhotoPicker (me.iwf.photopicker): request code of the photo preview screen.
package me.iwf.photopicker;

public class PhotoPreview {
    public static final int REQUEST_CODE = 666;

    private PhotoPreview() {
    }
}
