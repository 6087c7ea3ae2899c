package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The template rules of CtrlFile.InitMkDocBody / InitMkDocData / MkDocBody. */
class OutTmpltEngineTest extends BeeTestBase {

	/**
	 * ^^ writes a literal ^, an unknown name such as ^unknown writes nothing, and the lines
	 * between ^row_start and ^row_end repeat once per row while the marker lines are dropped.
	 */
	static final String TEMPL = "^title (^no) ^^title ^unknown.\r\n ^row_start \r\n- ^serial_no ^url ^title^no\r\n^row_end\r\nend ^foot\r\n";

	CtrlFile cf = new CtrlFile();

	static Vector<Object> v(Object... a) {
		return new Vector<>(Arrays.asList(a));
	}

	@Test
	void replacesVariablesAndRepeatsTheRowPartWithTheColumns() throws Exception {
		write("t" + cf.sep + "body.txt", TEMPL);
		// ^foot has a name but no value; the second title cell is null; a value's ^ is kept as it is
		cf.InitMkDocBody("t", v("^title", "^no", "^foot"), v("一覧^no", "2"));
		// In the row part only column names apply: ^title takes the column value and ^no, a body
		// name, writes nothing.
		cf.InitMkDocData(2, v("^url", "^title", "^serial_no"), v(v("http://a/", "http://b/"), v("A", null), v("0", "1")));
		assertEquals("一覧^no (2) ^title .\r\n- 0 http://a/ A\r\n- 1 http://b/ \r\nend \r\n", cf.MkDocBody("body.txt"));
	}

	@Test
	void anEmptyTableDropsTheRowPart() throws Exception {
		write("t" + cf.sep + "body.txt", TEMPL);
		cf.InitMkDocBody("t", v("^title", "^no"), v("一覧", "0"));
		// Zero rows with empty columns.
		cf.InitMkDocData(0, v("^url", "^serial_no"), v(v(), v()));
		assertEquals("一覧 (0) ^title .\r\nend \r\n", cf.MkDocBody("body.txt"));
	}
}
