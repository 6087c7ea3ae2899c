/*
 * Supplies Metal theme colours and a name from a properties stream, which the constructor loads
 * once into prop. Each colour getter asks GetColor for its key and falls back to the
 * DefaultMetalTheme value when the key is missing. addCustomEntriesToTable also puts the six
 * primary and secondary colours into the defaults table under their key names. The getters read
 * prop on every call, so loading must have finished before the theme is used.
 */
package alroza.tool;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/********************************************************************************************
 Metalテーマ：プロパティ形式のテーマファイル（Bee.theme）から色を読む
 キー name, primary1～3, secondary1～3, black, white、値は「r,g,b」。無いキーは既定のMetalの色
 ********************************************************************************************/

public class PropMetal extends DefaultMetalTheme {

	Properties prop = new Properties();

	// The stream is closed here; a read error goes to the caller, which logs it.
	public PropMetal (InputStream in) throws IOException {
		try (InputStream is = in) {
			prop.load(is);
		}
	}

	public String getName () {
		// Without a name key, the Metal theme's own name is kept.
		return prop.getProperty("name", super.getName());
	}

	// ◇「r,g,b」の色を得る
	ColorUIResource GetColor (String ky, ColorUIResource dflt) {
		String val = prop.getProperty(ky);
		if (val == null)
			return dflt;
		String[] rgb = val.split(",");
		// A value "10, 20, 30" splits into three parts, each trimmed and parsed, giving the colour
		// (10,20,30). A value with fewer than three parts, or with a part that is not a number,
		// throws instead of using dflt.
		return new ColorUIResource(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim()));
	}

	protected ColorUIResource getPrimary1 () { return GetColor("primary1", super.getPrimary1()); }
	protected ColorUIResource getPrimary2 () { return GetColor("primary2", super.getPrimary2()); }
	protected ColorUIResource getPrimary3 () { return GetColor("primary3", super.getPrimary3()); }
	protected ColorUIResource getSecondary1 () { return GetColor("secondary1", super.getSecondary1()); }
	protected ColorUIResource getSecondary2 () { return GetColor("secondary2", super.getSecondary2()); }
	protected ColorUIResource getSecondary3 () { return GetColor("secondary3", super.getSecondary3()); }
	protected ColorUIResource getBlack () { return GetColor("black", super.getBlack()); }
	protected ColorUIResource getWhite () { return GetColor("white", super.getWhite()); }

	// The dialogs read the theme's colours by name, e.g. UIManager.getColor("primary1").
	public void addCustomEntriesToTable (UIDefaults table) {
		super.addCustomEntriesToTable(table);
		table.putDefaults(new Object[] {
			"primary1", getPrimary1(), "primary2", getPrimary2(), "primary3", getPrimary3(),
			"secondary1", getSecondary1(), "secondary2", getSecondary2(), "secondary3", getSecondary3() });
	}
}
