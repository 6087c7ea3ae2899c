package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StartTest extends BeeTestBase {

	@Test
	void startsToTheMainWindowAfterTheAgreement() throws Exception {
		Bee bee = startBee(false);
		waitFor(bee::isShowing, 10000);
		assertTrue(bee.getTitle().startsWith("Bee ver. 1.301 [F]"), bee.getTitle());
		assertEquals(0, Bee.dist);
		assertEquals("DL＆検索 初期化", bee.t_nd_ds_init.toString());
		assertEquals("スケジュール", bee.t_nd_schd.toString());
		assertNotNull(bee.b_schd);
		assertTrue(new java.io.File("acp.sys").exists());
		// the shipped license.txt, and デフォルト's filter text
		assertTrue(agreement.startsWith("Bee 1.301 使用許諾契約"), agreement);
		assertEquals("-,html,htm,shtml,txt,cgi,php,asp", bee.b_ds_init.flt_txt.getText());
	}
}
