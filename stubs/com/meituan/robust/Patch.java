/* Stand-in for Meituan Robust's Patch (hot-patch SDK, not served): describes a patch file. */
package com.meituan.robust;

public class Patch {
    private String name;
    private String md5;
    private String localPath;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
}
