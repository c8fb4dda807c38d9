/*
 * Plain holder for an image's URL, its x and y position and its width and height.
 */
package com.ss.video.rtc.oner.video;

public class OnerImage {
    /** 图片地址 */
    public String url;
    /** 从画布左边缘到水印图像左边缘测量的图像位置的x坐标  */
    public int x;
    /** 从画布的上边缘测量到水印图像上边缘的图像位置的y坐标  */
    public int y;
    /** 水印图片的宽度 */
    public int width;
    /** 水印图片的高度 */
    public int height;
}
