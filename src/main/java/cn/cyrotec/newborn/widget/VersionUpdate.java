/*
 * A full-screen popup that asks the user to update the app. When the bean marks the update as
 * forced, the cancel button is hidden. Submit binds VersionUpdateService and then dismisses the
 * popup. When the binding connects, the ServiceConnection sends one Message with the bean's
 * download URL through a Messenger wrapped around the returned binder. isBind records whether a
 * binding request succeeded. startService releases an earlier binding before it binds again, and
 * the owner must call onDestroy with the binding context to release the last binding, because
 * dismiss does not unbind.
 */
package cn.cyrotec.newborn.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.bean.SystemKeyBean;
import cn.cyrotec.newborn.notification.VersionUpdateService;

public class VersionUpdate extends PopupWindow{
    private View view;
    private TextView mSubmitTv;
    private TextView mCancelTv;
    private SystemKeyBean systemKeyBean;
    private Messenger mMessenger;
    private boolean isBind = false;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is wrapped so that messages go to the service's handler.
            mMessenger = new Messenger(service);
            // The message's what is 1, and the URL travels under the bundle key "url".
            Message msg = Message.obtain(null, 1);
            Bundle bundle = new Bundle();
            bundle.putString("url", systemKeyBean.getANDRIODAPPDOWNLOADURL());
            msg.setData(bundle);
            try{
                mMessenger.send(msg);
            }catch(RemoteException e){
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public VersionUpdate(Context context,SystemKeyBean bean) {
        super();
        this.systemKeyBean = bean;
        view = LayoutInflater.from(context).inflate(R.layout.layout_pop_version_update, null);
        mCancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        mSubmitTv = (TextView) view.findViewById(R.id.submit_tv);
        // With a forced update the only button left is submit.
        if(bean.isANDRIODFORCEUPDATE()){
            mCancelTv.setVisibility(View.GONE);
        }
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The content view was inflated from the constructor's context, so this binds with
                // that same context.
                startService(getContentView().getContext());
                // Dismissing does not unbind. The binding lasts until the next submit or
                // onDestroy.
                dismiss();
            }
        });

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        // An empty BitmapDrawable has no bitmap, so the popup gets a background that draws
        // nothing.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
    }

    private void startService(Context context){
        // Unbinding first means that a second tap does not leave two bindings open. The new bind
        // then triggers another onServiceConnected, which sends the URL again.
        if(isBind){
            context.unbindService(mServiceConnection);
        }
        Intent intent = new Intent(context, VersionUpdateService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The result is true only when
        // the bind request was accepted.
        isBind = context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Pass the context that the binding used, which is the one given to the constructor. Without
     * this call the binding outlives the popup.
     */
    public void onDestroy(Context context){
        if(isBind){
            context.unbindService(mServiceConnection);
        }
    }
}
