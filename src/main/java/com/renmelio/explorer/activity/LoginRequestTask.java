/*
 * When run, sends the RequestVo through HttpRequester's single-argument request on whichever
 * thread executes the task.
 */
package com.renmelio.explorer.activity;

import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.vo.RequestVo;

class LoginRequestTask implements Runnable {
    final LoginActivity activity;
    private final RequestVo requestVo;

    LoginRequestTask(LoginActivity activity, RequestVo requestVo) {
        this.activity = activity;
        this.requestVo = requestVo;
    }

    @Override
    public void run() {
        String result = (String) HttpRequester.request(requestVo);
    }
}
