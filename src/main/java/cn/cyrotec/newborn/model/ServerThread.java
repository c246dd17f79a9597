/*
 * Runnable task whose run method only checks a cancel flag, then returns.
 */
package cn.cyrotec.newborn.model;

public class ServerThread implements Runnable {
    private boolean isCancel = false;
    @Override
    public void run() {
        if (isCancel) {
            return;
        }
    }
}
