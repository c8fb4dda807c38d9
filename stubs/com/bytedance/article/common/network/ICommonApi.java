/* Stand-in for ByteDance article.common's ICommonApi (not served): plain GET, form POST and raw-body POST that return the reply text, as an annotated interface run by com.bytedance.retrofit2. The last argument (cache bypass) does not change a request here. */
package com.bytedance.article.common.network;

import com.bytedance.retrofit2.a.b_2;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface ICommonApi {
    @GET
    com.bytedance.retrofit2.b_2<String> get(@MaxLength int maxLength, @Url String url,
                                            @HeaderList List<b_2> headers, boolean bypassCache);

    @FormUrlEncoded
    @POST
    com.bytedance.retrofit2.b_2<String> postForm(@MaxLength int maxLength, @Url String url,
                                                 @FieldMap Map<String, String> fields,
                                                 @HeaderList List<b_2> headers, boolean bypassCache);

    @POST
    com.bytedance.retrofit2.b_2<String> postData(@MaxLength int maxLength, @Url String url, @Body h body,
                                                 @HeaderList List<b_2> headers, boolean bypassCache);
}
