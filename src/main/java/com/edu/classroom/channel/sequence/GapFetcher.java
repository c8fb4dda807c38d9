/*
 * Fetches the messages the channel missed with one poll request and hands them to a callback.
 * fetchGap builds the poll API from the configured network service and requests the poll URL in
 * the configured format. It parses the raw reply through the channel config and subscribes,
 * sending a parsed reply to deliverGapMessages and any error to deliverFailure. Apart from a
 * PatchProxy takeover, the returned list is empty; results arrive only through the callback, on
 * whichever thread the request's observable emits.
 */
package com.edu.classroom.channel.sequence;

import androidx.annotation.NonNull;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.channel.ChannelService;
import com.edu.classroom.channel.monitor2.ChannelLogger;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.channel.net.PollApiService;
import com.edu.classroom.channel.net.model.VigoPollResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

public class GapFetcher implements GapSource {

  public static ChangeQuickRedirect changeQuickRedirect;

  private static final String logTag = "b";

  /**
   * Also called with an empty list after an error or a reply that is not successful. An empty list
   * therefore means "nothing delivered this time", and the callback can't tell these cases apart.
   */
  public interface GapFetchCallback {

    void onFetchGappedMessages(@NonNull List<ClassroomMessage> messages);
  }

  @Override public List<Object> fetchGap(@NonNull GapFetchCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { callback }, this, changeQuickRedirect, false, 5980);
    if (result.isSupported) {
      return (List) result.result;
    }
    PollApiService pollApiService =
        ClassroomConfig.obtain().getNetworkService().create(PollApiService.class);
    ChannelService channelService = ChannelService.getInstance();
    pollApiService.fetchGapData(channelService.getPollUrl(),
        channelService.getConfig().getFormat())
        .map(response -> {
          return toGapResult(channelService, response);
        })
        .subscribe((Consumer<VigoPollResponse>) gapResponse -> {
          deliverGapMessages(callback, gapResponse);
        }, (Consumer<Throwable>) throwable -> {
          deliverFailure(callback, throwable);
        });

    // Returned at once, before the request completes.
    return Collections.emptyList();
  }

  private static VigoPollResponse toGapResult(ChannelService channelService, com.bytedance.retrofit2.c.g gapResponse) throws Exception {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { channelService, gapResponse }, null, changeQuickRedirect, true, 5983);
    if (result.isSupported) {
      return (VigoPollResponse) result.result;
    }

    return channelService.getConfig()
        .parseResponse(gapResponse);
  }

  private static void deliverGapMessages(@NonNull GapFetchCallback callback, VigoPollResponse response) throws Exception {
    if (PatchProxy.proxy(new Object[] { callback, response }, null, changeQuickRedirect, true, 5982).isSupported) { return; }

    // The messages are delivered only when the response reports success. A non-success response is
    // delivered as an empty list.
    if (response.isSuccessful()) {
      List<ClassroomMessage> list = response.getMessages();
      // This check only decides whether to log; the list is passed to the callback either way.
      if (com.bytedance.common.utility.collection.b_2.a(list)) {
        ChannelLogger.log(logTag, "retrieve no message");
      }
      callback.onFetchGappedMessages(list);
    } else {
      callback.onFetchGappedMessages(Collections.emptyList());
    }
  }

  private static void deliverFailure(@NonNull GapFetchCallback callback, Throwable t) throws Exception {
    if (PatchProxy.proxy(new Object[] { callback, t }, null, changeQuickRedirect, true, 5981).isSupported) { return; }

    // The Throwable is dropped, so the callback sees the same empty list as for a reply that is
    // not successful.
    callback.onFetchGappedMessages(Collections.emptyList());
  }
}
