package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class StartTest extends BeeTestBase {

	@Test
	void startsToTheMainWindowAfterTheAgreement() throws Exception {
		// a runtime that gives its version as a bare major number, as "17" or "21" do; the version
		// check would stop the start with an error dialog
		String ver = System.getProperty("java.version");
		// Set before the start, which reads it, and put back in finally even on a time-out.
		System.setProperty("java.version", "17");
		Bee bee;
		try {
			// Runs the start on another thread, so a start stuck in a dialog fails after 120 s.
			bee = assertTimeoutPreemptively(Duration.ofSeconds(120), () -> startBee(false));
		} finally {
			System.setProperty("java.version", ver);
		}
		waitFor(bee::isShowing, 10000);
		assertTrue(bee.getTitle().startsWith("Bee ver. 1.301 [F]"), bee.getTitle());
		assertEquals(0, Bee.dist);
		assertEquals("DL＆検索 初期化", bee.t_nd_ds_init.toString());
		assertEquals("スケジュール", bee.t_nd_schd.toString());
		assertNotNull(bee.b_schd);
		// This file exists only once the start has passed the agreement.
		assertTrue(new java.io.File("acp.sys").exists());
		// the shipped license.txt, and デフォルト's filter text
		assertTrue(agreement.startsWith("Bee 1.301 使用許諾契約"), agreement);
		assertEquals("-,html,htm,shtml,txt,cgi,php,asp", bee.b_ds_init.flt_txt.getText());
	}
}
