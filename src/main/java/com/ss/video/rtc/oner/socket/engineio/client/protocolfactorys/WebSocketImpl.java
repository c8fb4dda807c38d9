/*
 * Wraps the connection held in ws behind IWebSocket. The factory supplies a Request and a
 * listener, and open converts the Request and its headers into an aa request, builds a client
 * whose lookup can pin hosts to mapped addresses, and starts the connection. Its callbacks reach
 * the listener with this wrapper and with Request and Response copies made by the two conversion
 * helpers. send, close and cancel act on ws only after open has assigned it, and mIsOpening tracks
 * whether open has run since the last close or cancel.
 */
package com.ss.video.rtc.oner.socket.engineio.client.protocolfactorys;

import android.util.Log;

import c.aa;
import c.ac;
import c.ag;
import c.ah;
import c.o;
import c.x;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.ByteString;

public class WebSocketImpl implements IWebSocket {
    private final static String LOG_TAG = "WebSocketImpl";

    private ag ws = null;
    private Request mRequest = null;
    private WebSocketListener mListener = null;
    /**
     * Running total of what send passes on, counted in chars for text and bytes for binary;
     * nothing in this class lowers it.
     */
    private long mQueueSize = 0L;
    /**
     * Set once open has built the connection and cleared by close or cancel, but not by the
     * onClosed or onFailure callbacks.
     */
    boolean mIsOpening = false;

    public static class WebSocketFactoryImpl implements IWebSocket.Factory {
        @Override
        public IWebSocket newWebSocket(Request request, WebSocketListener listener) {
            // The constructor is private, so this factory is how an instance gets the request and
            // listener that open and every callback dereference.
            WebSocketImpl websocket = new WebSocketImpl();
            websocket.setmRequest(request);
            websocket.setmListener(listener);
            return websocket;
        }
    }

    private WebSocketImpl() {

    }

    private Response responseConvert(ac response) {
        if (response == null)
            return null;
        Response socketResponse = new Response();
        socketResponse.setRequest(requestConvert(response.a()));
        socketResponse.setCode(response.c());
        socketResponse.setMessage(response.e());
        try {
            // The body is copied only when its declared length is positive; a length of 0 or -1
            // gives a null body and a null content type.
            if (response.h() != null && response.h().contentLength() > 0) {
                socketResponse.setContentType(response.h().contentType() != null
                        ? response.h().contentType().toString() : null);
                socketResponse.setBody(response.h().bytes());
            } else {
                socketResponse.setContentType(null);
                socketResponse.setBody(null);
            }
        } catch (IOException e) {
            e.printStackTrace();
            socketResponse.setBody(null);
        }
        try {
            socketResponse.setProtocol(Protocol.get(response.b().toString()));
        } catch (IOException e) {
            e.printStackTrace();
            socketResponse.setProtocol(Protocol.UNKNOWN);
        }
        socketResponse.setSentRequestAtMillis(response.m());
        socketResponse.setReceivedResponseAtMillis(response.n());

        socketResponse.setHeaderFromMultimap(response.g().e());
        return socketResponse;
    }

    private Request requestConvert(aa request) {
        if (request == null) {
            return null;
        }
        Request socketRequest = new Request();
        Buffer bodyBuffer = new Buffer();
        try {
            // The body is written into an okio Buffer and drained to bytes only when e() exists
            // and its b() is positive; otherwise it stays null.
            if (request.e() != null && request.e().b() > 0) {
                request.e().a(bodyBuffer);
                socketRequest.setBody(bodyBuffer.readByteArray());
            } else {
                socketRequest.setBody(null);
            }

        } catch (IOException e) {
            e.printStackTrace();
            socketRequest.setBody(null);
        }
        socketRequest.setHeaderFromMultimap(request.d().e());
        socketRequest.setReqMethod(request.c());
        socketRequest.setTag(request.f());
        socketRequest.setUrl(request.b().toString());
        return socketRequest;
    }

    /**
     * Returns true on every path that does not throw, so open treats any completed call as
     * success.
     */
    private boolean openRealWebSocket() {

        aa.a_2 newRequestBuilder = new aa.a_2();
        newRequestBuilder.a(mRequest.getUrl());

        for (Map.Entry<String, String> entry : mRequest.getHeaders().entrySet()) {
            newRequestBuilder.b(entry.getKey(), entry.getValue());
        }
        aa newRequest = newRequestBuilder.b();

        Map<String, String> host2ip = mRequest.getHost2ip();
        // Captured so the callbacks report this wrapper, not ws, to the listener.
        final WebSocketImpl socket = this;
        // Taken before the client is built, so each reported dnsCost covers client setup and
        // connection start as well as the lookup, and every lookup measures from this one instant.
        final long startSocketTime = System.currentTimeMillis();

        x.a_2 okHttpClientBuilder = new x.a_2();
        okHttpClientBuilder.a(new o() {

            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                List<InetAddress> lookupResult = null;
                try {
                    final String ip = host2ip.get(hostname);
                    if (ip == null || ip.isEmpty()) {
                        lookupResult = o.b.lookup(hostname);
                    } else {
                        lookupResult = new ArrayList<>();
                        lookupResult.addAll(Arrays.asList(InetAddress.getAllByName(ip)));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Falls back to the system resolver when the mapped lookup yields nothing
                    if (lookupResult == null || lookupResult.isEmpty()) {
                        lookupResult = o.b.lookup(hostname);
                    }
                    final long dnsCost = System.currentTimeMillis() - startSocketTime;
                    // The listener sees each result list and its cost before the list goes back to
                    // the client.
                    socket.mListener.onDnsResult(lookupResult, dnsCost);
                    return lookupResult;
                }
            }
        });
        ws = okHttpClientBuilder.a().a(newRequest, new ah() {
            @Override
            public void onOpen(ag webSocket, ac response) {
                socket.mListener.onOpen(socket, responseConvert(response));
            }

            @Override
            public void onMessage(ag webSocket, String data) {
                if (data == null) {
                    return;
                }
                socket.mListener.onMessage(socket, data);
            }

            @Override
            public void onMessage(ag webSocket, ByteString data) {
                if (data == null) {
                    return;
                }

                socket.mListener.onMessage(socket, data.toByteArray());
            }

            @Override
            public void onClosed(ag webSocket, int code, String reason) {
                socket.mListener.onClosed(socket, code, reason);
            }

            @Override
            public void onFailure(ag webSocket, Throwable t, ac response) {
                // Throwables that are not Exceptions, such as Errors, never reach the listener.
                if (!(t instanceof Exception)) {
                    return;
                }
                socket.mListener.onFailure(socket, t, responseConvert(response));
            }
        });
        return true;
    }

    @Override
    public Request request() {
        return mRequest;
    }

    @Override
    public long queueSize() {
        return mQueueSize;
    }

    @Override
    public boolean open() {
        Log.d(LOG_TAG, "ws[" + ws + "]open() mIsOpening : " + mIsOpening);
        // While mIsOpening is true, a repeated open builds nothing and just returns true.
        if (!mIsOpening) {
            mIsOpening = openRealWebSocket();
        }
        return mIsOpening;
    }

    @Override
    public boolean send(String msg) {
        Log.d(LOG_TAG, "ws[" + ws + "]send()  msg: " + msg);
        if (msg == null || msg.isEmpty()) {
            return false;
        }

        // ws stays null until open has run, so sending earlier returns false without touching
        // mQueueSize.
        if (ws == null) {
            return false;
        }
        // The total grows by msg.length(), a UTF-16 char count, before ws.b gives its result, so
        // it rises even when ws.b returns false.
        mQueueSize += msg.length();
        return ws.b(msg);
    }

    @Override
    public boolean send(byte[] msg) {
        if (msg == null) {
            return false;
        }
        if (ws == null) {
            return false;
        }

        mQueueSize += msg.length;

        return ws.d(ByteString.of(msg, 0, msg.length));
    }

    @Override
    public boolean close(int code, String reason) {

        Log.d(LOG_TAG, "ws[" + ws + "]close() mIsOpening : " + mIsOpening + " reason: " + reason);
        // The flag is cleared before it is returned, so close returns false on every path and a
        // second close does nothing.
        if (mIsOpening) {
            mIsOpening = false;

            if (ws == null) {
                return false;
            }
            ws.b(code, reason);
        }
        return mIsOpening;
    }

    @Override
    public void cancel() {
        // Unlike close, cancel clears mIsOpening only when ws exists.
        if (ws == null) {
            return;
        }
        ws.b();
        mIsOpening = false;
    }

    public void setmRequest(Request mRequest) {
        this.mRequest = mRequest;
    }

    public void setmListener(WebSocketListener mListener) {
        this.mListener = mListener;
    }

}
