/*
 * Checks ECU name lookup by signature and the EnableByConditionManager. Conditions follow values
 * written through EcuRegistry and stop following an ECU once it is closed. A condition that cannot
 * be evaluated keeps its state, and conditions can be added and removed while others are
 * evaluated. EcuRegistry and the manager are shared instances, so contexts registered here stay in
 * the registry for later tests.
 */
package ecu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import controller.EcuContext;
import controller.EcuRegistry;

import org.junit.Test;

public class EcuTest {

	/** An EnableCondition on one EcuContext. **/
	static class Condition implements EnableCondition {
		final EcuContext context;
		String condition;
		/**
		 * Volatile because the manager's worker thread may set it while the test thread polls it.
		 */
		volatile boolean enabled;

		Condition(EcuContext context, String condition) {
			this.context = context;
			this.condition = condition;
		}

		public EcuContext getContext() { return context; }
		public String getCondition() { return condition; }
		public void setCondition(String condition) { this.condition = condition; }
		public void setEnabled(boolean enabled) { this.enabled = enabled; }
		public boolean isEnabled() { return enabled; }
	}

	@Test
	public void ecuNamesComeFromTheSignature() {
		assertEquals("rusEFI", EcuSignatures.getEcuName("rusEFI 2024.01", "x"));
		assertEquals("Speeduino", EcuSignatures.getEcuName("speeduino 202402", "x"));
		assertEquals("MegaSquirt Trans Controller", EcuSignatures.getEcuName("TransCtl 1", "x"));
		// A signature matching no known ECU gives back the default passed in.
		assertEquals("Unknown", EcuSignatures.getEcuName("MS3 1.5", "Unknown"));
	}

	@Test
	public void conditionsFollowTheEcusValues() throws Exception {
		EcuContext context = new EcuContext("test ecu");
		// fanOn lives at page 1, offset 4, where setData writes below.
		context.addConstant("fanOn", 1, 4);
		EcuRegistry.getInstance().addEcu(context);
		EcuContext other = new EcuContext("other ecu");
		other.addConstant("pumpOn", 1, 0);
		EcuRegistry.getInstance().addEcu(other);
		EnableByConditionManager manager = EnableByConditionManager.getInstance();
		// Only ECUs known when the manager is first used are registered with it.
		context.getEvents().addListener(manager);

		Condition fan = new Condition(context, "fanOn == 1");
		Condition pump = new Condition(other, "pumpOn == 1");
		// Names a constant the context lacks, so evaluating it fails. It starts enabled, and the
		// test expects it to stay enabled.
		Condition unknown = new Condition(context, "noSuchConstant == 0");
		unknown.enabled = true;
		manager.addCondition(fan);
		manager.addCondition(unknown);
		manager.addCondition(pump);

		EcuRegistry.getInstance().setData("test ecu", 1, 4, new int[] { 1 });
		awaitEnabled(fan, true);
		// The flag follows the value both ways: 1 turns fan on, 0 turns it off.
		EcuRegistry.getInstance().setData("test ecu", 1, 4, new int[] { 0 });
		awaitEnabled(fan, false);
		assertTrue(unknown.enabled);

		// After close, fan stays off even though 1 is written and three poll intervals pass.
		context.getEvents().fireClose(context);
		EcuRegistry.getInstance().setData("test ecu", 1, 4, new int[] { 1 });
		Thread.sleep(3 * manager.pollIntervalMs);
		assertFalse(fan.enabled);
		// The other ECU's conditions outlive the close.
		EcuRegistry.getInstance().setData("other ecu", 1, 0, new int[] { 1 });
		awaitEnabled(pump, true);
	}

	@Test
	public void conditionsMayChangeWhileTheyAreEvaluated() throws Exception {
		EcuContext context = new EcuContext("busy ecu");
		context.addConstant("level", 1, 0);
		EnableByConditionManager manager = EnableByConditionManager.getInstance();
		for (int i = 0; i < 5; i++) {
			manager.addCondition(new Condition(context, "level > " + i));
		}
		// Adds and removes 2000 conditions while this thread keeps evaluating. The test passes
		// only if no evaluation throws, such as with ConcurrentModificationException.
		Thread changer = new Thread(() -> {
			for (int i = 0; i < 2000; i++) {
				Condition condition = new Condition(context, "level == " + i);
				manager.addCondition(condition);
				manager.removeCondition(condition);
			}
		});
		changer.start();
		while (changer.isAlive()) {
			manager.evaluateConditions();
		}
	}

	/**
	 * Polls up to 100 times at 50 ms each, about five seconds, then asserts, so a flag that never
	 * changes fails after that wait.
	 */
	private static void awaitEnabled(Condition condition, boolean enabled) throws InterruptedException {
		for (int i = 0; i < 100 && condition.enabled != enabled; i++) {
			Thread.sleep(50);
		}
		assertEquals(enabled, condition.enabled);
	}
}
