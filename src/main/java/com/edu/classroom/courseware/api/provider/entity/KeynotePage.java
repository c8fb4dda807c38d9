/*
 * Holds what the keynote view needs to draw one page, filled through setters after construction.
 * The page id and courseware id are never null, because the constructor and their setters store an
 * empty string in place of null. That lets equals and hashCode compare them directly. Every other
 * field may be null, and getPageNum yields a usable page number even when fileIndex is missing.
 */
package com.edu.classroom.courseware.api.provider.entity;

import edu.drariza.page.FileType;
import edu.drariza.page.InteractiveInfo;
import okio.ByteString;

/**
 * One courseware page as the keynote view shows it: a static page (image or a page of a PDF, with
 * a second, higher-resolution URL when there is one) or an interactive (lego H5) page. Two pages
 * are equal when they are the same page of the same courseware; the interactive index and status
 * seq of a page change while it stays the same page.
 */
public class KeynotePage {

  private String pageId;
  private String coursewareId;
  private FileType fileType;
  private InteractiveInfo interactiveInfo;
  private String imageUrl;
  private String secondImageUrl;
  private String pdfUrl;
  private String secondPdfUrl;
  /**
   * This field may be null; read it through getPageNum when a usable page number is needed.
   */
  private Integer fileIndex;
  private int fileContent;
  private ByteString layout;
  private Integer interactiveIndex;
  private Long interactiveStatusSeqID;
  /** 2 for pages built from courseware data. */
  private int renderType;
  /**
   * Defaults to true, so a page reuses downloads unless a caller turns this off.
   */
  private boolean cacheEnabled = true;

  public KeynotePage(String pageId, String coursewareId) {
    // Because null becomes an empty string, a page built with null ids equals one built with empty
    // ids.
    this.pageId = pageId == null ? "" : pageId;
    this.coursewareId = coursewareId == null ? "" : coursewareId;
  }

  public String getPageId() {
    return pageId;
  }

  public void setPageId(String pageId) {
    // Changing pageId or coursewareId changes hashCode, so a page must not be re-keyed while it is
    // held in a hash set or used as a map key.
    this.pageId = pageId == null ? "" : pageId;
  }

  public String getCoursewareId() {
    return coursewareId;
  }

  public void setCoursewareId(String coursewareId) {
    this.coursewareId = coursewareId == null ? "" : coursewareId;
  }

  public FileType getFileType() {
    return fileType;
  }

  public void setFileType(FileType fileType) {
    this.fileType = fileType;
  }

  public InteractiveInfo getInteractiveInfo() {
    return interactiveInfo;
  }

  public void setInteractiveInfo(InteractiveInfo interactiveInfo) {
    this.interactiveInfo = interactiveInfo;
  }

  /** The page image (low resolution when there are two). */
  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getSecondImageUrl() {
    return secondImageUrl;
  }

  public void setSecondImageUrl(String secondImageUrl) {
    this.secondImageUrl = secondImageUrl;
  }

  /** The PDF holding the page (low resolution when there are two). */
  public String getPdfUrl() {
    return pdfUrl;
  }

  public void setPdfUrl(String pdfUrl) {
    this.pdfUrl = pdfUrl;
  }

  public String getSecondPdfUrl() {
    return secondPdfUrl;
  }

  public void setSecondPdfUrl(String secondPdfUrl) {
    this.secondPdfUrl = secondPdfUrl;
  }

  /** Page number of the page in its PDF, from 1. */
  public Integer getFileIndex() {
    return fileIndex;
  }

  public void setFileIndex(Integer fileIndex) {
    this.fileIndex = fileIndex;
  }

  public int getPageNum() {
    // Falls back to page 1 when the index is missing or below 1: null, 0 and -3 all give 1, while
    // 5 gives 5.
    return fileIndex == null || fileIndex < 1 ? 1 : fileIndex;
  }

  /** FileContent value: origin, blank or rest page. */
  public int getFileContent() {
    return fileContent;
  }

  public void setFileContent(int fileContent) {
    this.fileContent = fileContent;
  }

  /** Where the page image sits in the view (an encoded FileLayout), or null. */
  public ByteString getLayout() {
    return layout;
  }

  public void setLayout(ByteString layout) {
    this.layout = layout;
  }

  public ByteString getLayoutInfo() {
    // Returns the same ByteString as getLayout.
    return layout;
  }

  public Integer getInteractiveIndex() {
    return interactiveIndex;
  }

  public void setInteractiveIndex(Integer interactiveIndex) {
    this.interactiveIndex = interactiveIndex;
  }

  public Long getInteractiveStatusSeqID() {
    return interactiveStatusSeqID;
  }

  public void setInteractiveStatusSeqID(Long interactiveStatusSeqID) {
    this.interactiveStatusSeqID = interactiveStatusSeqID;
  }

  public int getRenderType() {
    return renderType;
  }

  public void setRenderType(int renderType) {
    this.renderType = renderType;
  }

  /** A downloaded file of the page may be reused. */
  public boolean isCacheEnabled() {
    return cacheEnabled;
  }

  public void setCacheEnabled(boolean cacheEnabled) {
    this.cacheEnabled = cacheEnabled;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // This uses instanceof rather than getClass, so a subclass instance with the same two ids also
    // compares equal.
    if (!(o instanceof KeynotePage)) {
      return false;
    }
    KeynotePage that = (KeynotePage) o;
    return pageId.equals(that.pageId) && coursewareId.equals(that.coursewareId);
  }

  @Override
  public int hashCode() {
    // This is 31 times the page id hash plus the courseware id hash. It reads only the fields that
    // equals compares, so equal pages always hash alike.
    return 31 * pageId.hashCode() + coursewareId.hashCode();
  }

  @Override
  public String toString() {
    // Prints only the two ids, the file type, the file index, the first URLs and the interactive
    // index; the second URLs, layout and status seq are left out.
    return "KeynotePage{coursewareId=" + coursewareId + ", pageId=" + pageId + ", fileType="
        + fileType + ", fileIndex=" + fileIndex + ", imageUrl=" + imageUrl + ", pdfUrl=" + pdfUrl
        + ", interactiveIndex=" + interactiveIndex + "}";
  }
}
