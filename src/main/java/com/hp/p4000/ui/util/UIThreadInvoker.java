package com.hp.p4000.ui.util;

import javax.swing.SwingUtilities;

/**
 * The class that should be used whenever a task needs to be run on the UI thread.
 */
public class UIThreadInvoker {
	
	/**
	 * Invoke the <tt>runnable</tt> on the UI thread.
	 * 
	 * @param runnable the runnable task to execute.
	 */
	public static void invoke( final Runnable runnable ) {
		// A null task is silently ignored rather than queued.
		if (runnable == null)
			return;
		
		// invokeLater only queues the task and returns at once; any failure is printed, never
		// passed on to the caller.
		try {
			SwingUtilities.invokeLater( runnable );
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
}
