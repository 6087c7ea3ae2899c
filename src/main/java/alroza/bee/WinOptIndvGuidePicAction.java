/*
 * Handles a click on the guide picture button of a WinOptIndv. It opens a single-file chooser in
 * resource/pic that shows folders plus jpg, jpeg, gif and png files. On approval, the chosen path
 * is reduced against the working directory and used as both the button's icon and its text.
 */
package alroza.bee;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

class WinOptIndvGuidePicAction
	implements ActionListener
{
	private final WinOptIndv indv;

	WinOptIndvGuidePicAction(WinOptIndv indv)
	{
		this.indv = indv;
	}

	public void actionPerformed(ActionEvent evt) {
		String new_file_name = "";
		JFileChooser fc = new JFileChooser("resource" + indv.bee.sep + "pic" + indv.bee.sep);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(false);
		fc.setDialogTitle("ボタン画像");
		fc.setFileFilter(
			new FileFilter()
			{
				public boolean accept(File f)
				{
					// Folders must pass the filter, or the user could not browse into them.
					if (f.isDirectory()) {
						return true;
					}

					// Lowercasing makes the extension test case-insensitive, so "PHOTO.PNG" is
					// accepted.
					String name = f.getName().toLowerCase();
					if (name != null)
					{
						if (
							(!name.endsWith(".jpg")) && 
							(!name.endsWith(".jpeg")) && 
							(!name.endsWith(".gif")) && 
							(!name.endsWith(".png")))
						{
							return false;
						}
						return true;
					}
					return false;
				}

				public String getDescription()
				{
					return "画像ファイル";
				}
			});
		if (fc.showOpenDialog(indv.win_opt.GetThis()) != JFileChooser.APPROVE_OPTION)
		{
			return;
		}
		String new_file = fc.getSelectedFile().getAbsolutePath();

		if ((new_file != null) && (new_file.length() > 0))
		{
			// RepStr receives the working directory plus separator and an empty replacement. Its
			// result becomes the stored picture name.
			new_file_name = indv.asst.RepStr(new_file, 
				new File("").getAbsolutePath() + indv.bee.sep, "");

			indv.btn_guide_pic.setIcon(indv.bee.GetIcon(new_file_name));
			indv.btn_guide_pic.setText(new_file_name);
		}
		else
		{
			return;
		}
	}
}
