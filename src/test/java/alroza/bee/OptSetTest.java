package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

/** The option box and the settings window: apply a set, edit its tabs, the common settings. */
class OptSetTest extends BeeTestBase {

	/**
	 * The click is queued on the event thread because the dialog it raises is modal; this thread
	 * presses OK, then waits for the click to return.
	 */
	static void clickAnswering(AbstractButton b, String title) throws Exception {
		boolean[] done = { false };
		later(() -> {
			b.doClick();
			done[0] = true;
		});
		press(waitDialog(title), "OK");
		waitFor(() -> done[0], 10000);
	}

	static WinOpt settings() throws Exception {
		for (Window w : Window.getWindows())
			if (w instanceof WinOpt && w.isShowing()) return (WinOpt) w;
		throw new AssertionError("no settings window");
	}

	@Test
	void appliesEditsAndSavesOptionSets() throws Exception {
		Bee bee = startBee(false);
		write("option/テスト.ini", "[BaseOption]\r\ndepth_max=9\r\nhit_max=30/200\r\npage_max=0\r\nthrd_max=4\r\n"
				+ "[Target]\r\ndomain_out=0\r\n[Filter]\r\ntype=out\r\n[TimeOut]\r\nconnect=20\r\n");
		// the settings window rebuilds the option box when it closes (here by its ×)
		onEdt(bee.mni_opt::doClick);
		WinOpt wo = settings();
		onEdt(() -> wo.dispatchEvent(new java.awt.event.WindowEvent(wo, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		assertTrue(bee.isVisible());

		onEdt(() -> bee.opt_box.setSelectedItem("テスト"));
		clickAnswering(bee.opt_btn_apl, "フリー版の機能限定");
		// The free edition caps the set: depth_max=9 applies as 5 and page_max=0 as 500, while
		// hit_max=30/200 gives 30.
		assertEquals(5, bee.srch_depth_max);
		assertEquals(30, bee.srch_hit_max);
		assertEquals(500, bee.srch_page_max);
		assertEquals(20, bee.srch_tout_con);
		assertFalse(bee.b_ds_init.tgt_cb_dm_out.isSelected());

		onEdt(bee.opt_btn_edt::doClick);
		WinOpt w2 = settings();
		WinOptIndv in = w2.wo_indv;
		// The main window stays hidden while the settings window is open and shows again when it
		// closes.
		assertFalse(bee.isVisible());
		assertEquals("テスト", in.txt_opt_name.getText());
		assertEquals("9", in.txt_depth_max.getText());
		onEdt(() -> {
			in.txt_depth_max.setText("3"); // 基本設定
			in.txt_tout_con.setText("45"); // 通信設定
			in.cb_rest_sharp.setSelected(true); // 拡張設定
			in.cb_guide_get_pic.setSelected(true); // ガイド設定
			in.txt_guide_get_pic_size.setText("77");
		});
		clickAnswering(in.btn_save, "個別設定保存");
		String ini = read("option/テスト.ini");
		// domain_out=0 was not edited but must survive the save.
		for (String k : new String[] { "depth_max=3", "connect=45", "rest_sharp=1", "guide_get_pic=1", "guide_get_pic_size=77",
				"domain_out=0" })
			assertTrue(ini.contains(k), k + " in " + ini);
		// Switching to デフォルト (depth 2) and back reloads テスト from its file, so the values checked
		// are the saved ones.
		onEdt(() -> w2.SetTreePathIndv("デフォルト"));
		assertEquals("2", in.txt_depth_max.getText());
		onEdt(() -> w2.SetTreePathIndv("テスト"));
		assertEquals("3", in.txt_depth_max.getText());
		assertEquals("45", in.txt_tout_con.getText());
		assertTrue(in.cb_rest_sharp.isSelected() && in.cb_guide_get_pic.isSelected());

		onEdt(() -> {
			w2.SetTreePath("検索設定");
			w2.wo_srch.lst_type.setSelectedIndex(1);
			w2.wo_srch.cb_insnstv.setSelected(false);
			w2.wo_srch.btn_save.doClick();
			w2.SetTreePath("URLを開くブラウザの設定");
			w2.wo_url_open.cb_not_ie.setSelected(true);
			w2.wo_url_open.btn_save.doClick();
		});
		ini = read("cmn_opt.ini");
		// option_type records the set chosen in the option box.
		for (String k : new String[] { "search_type=1", "case_insensitive=1", "not_send_ie=1", "option_type=テスト" })
			assertTrue(ini.contains(k), k + " in " + ini);
		// the saved search type and case rule are in force at once, in the main window too
		assertEquals(1, bee.c_file.srch_type);
		assertFalse(bee.b_ds_init.case_insnstv_cb.isSelected());
		assertTrue(bee.not_send_ie);

		onEdt(w2.btn_close::doClick);
		assertTrue(bee.isVisible());
		assertEquals("テスト", bee.opt_box.getSelectedItem());
		clickAnswering(bee.opt_btn_apl, "フリー版の機能限定");
		assertEquals(3, bee.srch_depth_max);
		assertEquals(45, bee.srch_tout_con);
		assertEquals(1, bee.srch_rest_sharp);
		assertTrue(bee.b_ds_init.flt_r_out.isSelected());
		// デフォルト sets every key, so nothing of テスト stays on
		onEdt(() -> {
			bee.opt_box.setSelectedItem("デフォルト");
			// Applied inside onEdt with no dialog answered: applying デフォルト must raise no
			// free-edition notice, or this step would block.
			bee.opt_btn_apl.doClick();
		});
		assertTrue(bee.b_ds_init.flt_r_all.isSelected());
		assertEquals(0, bee.srch_rest_sharp);
	}
}
