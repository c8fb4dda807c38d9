/*
 * Starts a gap fetch whose messages arrive later through the given callback.
 */
package com.edu.classroom.channel.sequence;

import androidx.annotation.NonNull;

import java.util.List;

public interface GapSource {

  List<Object> fetchGap(@NonNull GapFetcher.GapFetchCallback gapFetchCallback);
}
