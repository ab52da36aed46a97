package ecu;

import util.Log;

/**
 * Daemon thread of an EnableByConditionManager: it evaluates the conditions, then waits
 * pollIntervalMs or until wake(), and again, for as long as the process runs.
 */
class ConditionWorker extends Thread {
	private final EnableByConditionManager manager;
	private final Object lock = new Object();
	/**
	 * Guarded by lock; records a wake() that came while the worker was evaluating.
	 */
	private boolean woken = false;

	ConditionWorker(EnableByConditionManager manager) {
		super("ConditionWorker");
		this.manager = manager;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (true) {
			try {
				// Only a RuntimeException is caught; an Error ends the worker.
				manager.evaluateConditions();
			} catch (RuntimeException e) {
				// A pass that fails is logged and tried again.
				Log.error("Evaluating enable conditions failed: " + e);
			}
			synchronized (lock) {
				try {
					// Skipping the wait keeps a wake() made during evaluation from being lost.
					if (!woken) {
						lock.wait(manager.pollIntervalMs);
					}
				} catch (InterruptedException e) {
					// An interrupt ends the worker.
					return;
				}
				// Cleared after both a wake and a timeout.
				woken = false;
			}
		}
	}

	/**
	 * Ends the current wait at once, or the next one if the worker is evaluating.
	 */
	public void wake() {
		synchronized (lock) {
			woken = true;
			lock.notifyAll();
		}
	}
}
