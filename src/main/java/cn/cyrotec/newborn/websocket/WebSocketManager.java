/*
 * Wraps one OkHttp WebSocket connection and its heartbeat. init builds a request from the URL and
 * enqueues the call with a caller-supplied listener, while sendMessage writes to whatever socket
 * was last stored through setWebSocket. sendMessage first checks network connectivity and that
 * type equals OPEN, and shows a Toast on failure for ordinary messages but stays silent for
 * heartbeats. Writes run on a single-thread executor, so frames leave in call order and off the
 * calling thread. sendHead drives the heartbeat: a Timer thread posts to a main-looper Handler,
 * which calls sendMessage with ACTIVE_TEST.
 */
package cn.cyrotec.newborn.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.cyrotec.newborn.application.NewbornApplication;

import com.cyrotec.smile.baseutilelib.NetWorkUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

public class WebSocketManager {

    private WebSocketCall webSocketCall;
    private WebSocket webSocket;
    final CountDownLatch countDown = new CountDownLatch(1);
    /**
     * OPEN and CLOSE are the values expected in type through setType; sendMessage only proceeds
     * when type equals OPEN.
     */
    public static final  int OPEN=776;
    public static final  int CLOSE=653;

    OkHttpClient okHttpClient;
    private int type;
    private Context mContext;
    public static final  String ACTIVE_TEST="ACTIVE_TEST";
    /**
     * Runs on the main thread, so the connectivity check and any Toast in sendMessage happen there
     * even though the tick comes from the Timer thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            Logger.d("发送心跳");
            WebSocketManager.this.sendMessage(ACTIVE_TEST);
        }
    };
    private TimerTask timerTask;
    private final Timer timer = new Timer();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public WebSocketManager(Context context){
        mContext=context;
        // A zero timeout disables OkHttp's read and write timeouts, so a quiet socket is not
        // dropped by the client between the 40 second heartbeats.
        okHttpClient=new OkHttpClient.Builder().readTimeout(0, TimeUnit.NANOSECONDS).writeTimeout(0, TimeUnit.NANOSECONDS).build();


    }
    private  WebSocketCall connect(String url){
        Request request=new Request.Builder().url(url).build();
        return WebSocketCall.create(okHttpClient,request);
    }

    public void close() {
        // The executor is shut down before the call is cancelled, so any later sendMessage that
        // reaches execute is rejected.
        executor.shutdown();
        countDown.countDown();
        webSocketCall.cancel();
    }
    public  void reserved(){
    }
    public void setType(int type){
        this.type=type;
    }
    public void sendMessage(String msg){
        if (!NetWorkUtil.getInstance().isNetworkConnected(NewbornApplication.getInstance())){
            if (!msg.equals(ACTIVE_TEST)) {
                Toast.makeText(mContext, "发送失败:网络连接错误", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (getType()!=OPEN){
            if (!msg.equals(ACTIVE_TEST)) {
                Toast.makeText(mContext, "发送失败:直播室已关闭", Toast.LENGTH_SHORT).show();
            }
            return;
        }
         // The body is built on the calling thread and captured by the task; an IOException from
         // the write is only printed and is not reported back to the caller.
         RequestBody requestBody=RequestBody.create(WebSocket.TEXT,msg);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        webSocket.sendMessage(requestBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
    }
    public void init(String url,WebSocketListener listener) {
        this.webSocketCall = connect( url);
        webSocketCall.enqueue(listener);
    }
    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
    }
    public WebSocket getWebSocket() {
        return webSocket;
    }
    public void closeHead(){
        if (timer!=null) {
            // Timer.cancel is permanent, and timer is final, so sendHead cannot be used again on
            // this instance after closeHead.
            timer.cancel();
        }
    }

    public int getType(){
        return type;
    }
    public void sendHead() {
        // The task is created once and kept; a TimerTask can be scheduled only once, so a second
        // sendHead call throws IllegalStateException.
        if (timerTask==null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                            handler.obtainMessage().sendToTarget();
                }
            };
        }
        // First heartbeat after 40 s, then one every 40 s at a fixed delay.
        timer.schedule(timerTask, 40000, 40000);
    }
}
