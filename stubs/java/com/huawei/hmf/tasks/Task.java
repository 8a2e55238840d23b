// Stand-in for Huawei HMF tasks (com.huawei.hmf:tasks, part of HMS Core), written from the calls in
// com.dravevo.purchase.client.PurchaseClientHuawei and com.dravevo.huextra: the Huawei services do not exist here.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

// The answer of an asynchronous call: it completes on the main looper and calls the success or failure listeners
// added to it (listeners added after it completed are called on the main looper too).
// Succeed / Fail are the stand-in's own: the stand-in services (com.huawei.hms.iap.IapClient) complete tasks with them.
public class Task<TResult> {
    private final Object m_lock = new Object();
    private boolean m_isComplete = false;
    private TResult m_result = null;
    private Exception m_exception = null;
    private final List<OnSuccessListener<? super TResult>> ml_onSuccess = new ArrayList<OnSuccessListener<? super TResult>>();
    private final List<OnFailureListener> ml_onFailure = new ArrayList<OnFailureListener>();

    private Task() {
    }

    // A task that succeeds with result on the main looper.
    public static <T> Task<T> Succeed(final T result) {
        final Task<T> task = new Task<T>();
        OnMainLooper(new Runnable() {
            @Override
            public void run() {
                task.Complete(result, null);
            }
        });
        return task;
    }

    // A task that fails with exception on the main looper.
    public static <T> Task<T> Fail(final Exception exception) {
        final Task<T> task = new Task<T>();
        OnMainLooper(new Runnable() {
            @Override
            public void run() {
                task.Complete(null, exception);
            }
        });
        return task;
    }

    private static void OnMainLooper(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void Complete(TResult result, Exception exception) {
        List<OnSuccessListener<? super TResult>> onSuccess;
        List<OnFailureListener> onFailure;
        synchronized (m_lock) {
            m_isComplete = true;
            m_result = result;
            m_exception = exception;
            onSuccess = new ArrayList<OnSuccessListener<? super TResult>>(ml_onSuccess);
            onFailure = new ArrayList<OnFailureListener>(ml_onFailure);
            ml_onSuccess.clear();
            ml_onFailure.clear();
        }
        if (exception == null) {
            for (OnSuccessListener<? super TResult> listener : onSuccess) listener.onSuccess(result);
        } else {
            for (OnFailureListener listener : onFailure) listener.onFailure(exception);
        }
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        synchronized (m_lock) {
            if (!m_isComplete) {
                ml_onSuccess.add(listener);
                return this;
            }
        }
        if (m_exception == null) {
            OnMainLooper(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(m_result);
                }
            });
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        synchronized (m_lock) {
            if (!m_isComplete) {
                ml_onFailure.add(listener);
                return this;
            }
        }
        if (m_exception != null) {
            OnMainLooper(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(m_exception);
                }
            });
        }
        return this;
    }
}
