/* Stand-in for TTNet's INetworkApi (not served): the generic GET, form POST and multipart POST, as an annotated interface run by com.bytedance.retrofit2. */
package com.bytedance.ttnet;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface INetworkApi {
    @GET
    b_2<String> doGet(@AddCommonParam boolean addCommonParams, @MaxLength int maxLength, @Url String url,
                      @QueryMap Map<String, String> query, @HeaderList List<com.bytedance.retrofit2.a.b_2> headers,
                      @ExtraInfo Object extraInfo);

    @FormUrlEncoded
    @POST
    b_2<String> doPost(@MaxLength int maxLength, @Url String url, @QueryMap Map<String, String> query,
                       @FieldMap Map<String, String> fields, @HeaderList List<com.bytedance.retrofit2.a.b_2> headers,
                       @ExtraInfo Object extraInfo);

    @Multipart
    @POST
    b_2<String> postMultiPart(@MaxLength int maxLength, @Url String url, @QueryMap Map<String, String> query,
                              @PartMap Map<String, h> parts, @HeaderList List<com.bytedance.retrofit2.a.b_2> headers);
}
