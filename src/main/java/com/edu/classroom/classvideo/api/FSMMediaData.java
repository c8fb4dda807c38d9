/*
 * Plain holder of media state. The fields start at "", 0 and an empty list, so they are never null
 * unless a caller assigns null. toString leaves out CoverUrls.
 */
package com.edu.classroom.classvideo.api;

import java.util.Collections;
import java.util.List;

/**
 * The class video's state as the room publishes it (room fsm and player messages): which media
 * (identifier, the media's URL or vid), its type (MediaType value, 2 = video), its status
 * (MediaStatus value: 1 playing, 2 pausing, 3 stopped), the play position in ms, and its covers.
 */
public class FSMMediaData {

  public String Identifier = "";
  /**
   * Play position in ms; ClassVideoController seeks to it and ignores negative values.
   */
  public int Index;
  public int SourceType;
  public int Status;
  public List<String> CoverUrls = Collections.emptyList();

  @Override
  public String toString() {
    return "FSMMediaData{Identifier=" + Identifier + ", Index=" + Index + ", SourceType="
        + SourceType + ", Status=" + Status + "}";
  }
}
