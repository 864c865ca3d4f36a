/*
 * Declares accessors for the RxJava schedulers used for I/O, UI and computation work.
 */
package com.daltanix.speedcontroller.utils.rx;

import io.reactivex.Scheduler;

public interface ISchedulerProvider {

    Scheduler io();

    Scheduler ui();

    Scheduler computation();
}
