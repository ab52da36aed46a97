package ecu;

import controller.DataListener;
import controller.EcuContext;
import controller.EcuListener;
import controller.EcuRegistry;

import expression.ConditionException;

import util.ConditionEvaluator;
import util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Class that manages dynamic enabling and disabling of functionality based upon
 * conditions that can be defined in the ECU.
 */
public class EnableByConditionManager implements EcuListener, DataListener {

	/**
	 * The worker reads this interval; data arrivals and new conditions wake it early.
	 */
	int pollIntervalMs = 300;
	private static EnableByConditionManager instance = null;
	private ConditionWorker worker = null;

	/**
	 * Raw list shared between callers and the worker thread; each pass iterates a snapshot, so
	 * conditions may be added or removed while the worker evaluates.
	 */
	List conditions = new CopyOnWriteArrayList<EnableCondition>();
	
	/**
	 * Creates a new EnableByConditionManager, registers it with every known ECU
	 * and starts the worker that evaluates the conditions.
	 */
	private EnableByConditionManager() { 
		
		// Every ECU known at first use is registered now; a failure on one is logged and the rest
		// still register.
		for(String signature : EcuRegistry.getInstance().getNames()) {
			try {
				EcuRegistry.getInstance().getEcu(signature).getEvents().addListener(this);
			} catch ( Exception e) {
				Log.error("Failed to enable EnableByConditionManager for " + signature);
			}
		}
		EcuRegistry.getInstance().addDataListener(this);
		worker = new ConditionWorker(this);
		worker.start();
	}

	/**
	 * Lazy singleton with no locking; the first call builds the manager and starts its worker
	 * thread.
	 */
	public static EnableByConditionManager getInstance() {
		if(instance == null) {
			instance = new EnableByConditionManager();
		}
		return instance;
	}
	
	@Override
	public void onReset(EcuContext context) {
	}
	
	@Override
	public void onClose(EcuContext context) {
		// Closing an ECU drops the conditions tied to it; those of other ECUs stay.
		context.getEvents().removeListener(this);
		conditions.removeIf(pc -> ((EnableCondition) pc).getContext() == context);
	}
	
	@Override
	public void onOpen(EcuContext context) {
		context.getEvents().addListener(this);
	}
	
	@Override
	public void onData(String signature, int pageIdentifier, int offset, int[] data) {
		// Any page write may change a condition's result, so the worker re-evaluates at once
		// rather than waiting out the poll interval.
		worker.wake();
	}
	
	/**
	 * Conditions that are null or empty are left in whatever state they hold. setEnabled is called
	 * only on a change, so listeners see transitions, not every pass.
	 */
	final void evaluateConditions() {
		
		for(EnableCondition pc : (List<EnableCondition>) conditions) {
			if(pc.getCondition() == null || pc.getCondition().isEmpty()) {
				continue;
			}
			
			try {
				EcuContext context = pc.getContext();
				boolean evaluation = ConditionEvaluator.evaluate(pc.getCondition(), context);
				if(pc.isEnabled() != evaluation) {
					pc.setEnabled(evaluation);
				}
			} catch (ConditionException ce) {
				// A condition that fails to evaluate keeps its previous enabled state.
				Log.info("Unable to evaluate enable condition for " + pc.getClass().getName() + ": " + pc.getCondition());
			}
		}
	}

	/**
	 * Adds the given EnableCondition to the list that this manager is responsible for
	 * and wakes the worker so the condition gets evaluated.
	 * @param pc EnableCondition to check against the ECU.
	 */
	public void addCondition(EnableCondition pc) {
		conditions.add(pc);
		worker.wake();
	}
	
	public void removeCondition(EnableCondition pc) {
		conditions.remove(pc);
	}

}
