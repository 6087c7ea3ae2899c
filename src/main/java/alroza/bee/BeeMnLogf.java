/*
 * Builds the folder menu items, into a given menu or into a fresh popup on a popup-trigger click,
 * and writes an HTML tree listing of a folder. Each item is wired to a listener held by the Bee
 * instance, except the HTML item, which calls MkFldrLstHtml with the path from
 * bee.GetLogSaveFldrPath(). MkFldrLstHtml resets the shared fields lst_html, root_uri, dir_sum and
 * file_sum, writes the page head, then lets MkFldrLstHtml2 recurse through the folder, appending
 * entries and counting. MkFldrLstHtml2 therefore relies on MkFldrLstHtml having set those fields
 * first. The finished page is saved inside the listed folder and passed to a process started with
 * Runtime.exec.
 */
package alroza.bee;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class BeeMnLogf {

    /**
     * Supplies the font size, the item listeners, the file helper, the separator and the dialogs
     * used below; set once by the constructor.
     */
    public Bee bee = null;

    // メニュー群
    JMenuItem mni_back_root, mni_move, mni_new, mni_rename, mni_open, mni_fldr_list_html;

    // ツールチップテキスト・ハッシュ
    Hashtable tc_hash = new Hashtable();

    // ツールチップテキスト登録
    public void InitToolTip() {
        tc_hash.put( "mni_back_root", "基準となるDL先フォルダに戻ります。" );
        tc_hash.put( "mni_move", "ダイアログを開き、DL先のフォルダを変更します。" );
        tc_hash.put( "mni_new", "DL先のフォルダを新規に作成します。" );
        tc_hash.put( "mni_rename", "DL先のフォルダの名前を変更します。" );
        tc_hash.put( "mni_open", "現在選択中のDL先フォルダを開きます。" );
        tc_hash.put( "mni_fldr_list_html",
                "<HTML><BODY>フォルダ内のファイル一覧を<BR>HTMLファイルでリスト化します。</BODY></HTML>" );
    }

    // ツールチップテキストを部品に登録
    public void SetToolTip( JComponent j, String str ) {
        // A key with no entry, or with empty text, leaves the component's tooltip as it was, so
        // unknown keys are simply ignored.
        if( tc_hash.get( str ) == null ) {
            return;
        }
        String temp = ( String )tc_hash.get( str );
        if( temp.length() <= 0 ) {
            return;
        }
        j.setToolTipText( temp );
    }

    // コンストラクタ
    public BeeMnLogf( Bee bee ) {
        this.bee = bee;
        // Tooltips are registered here so they exist before any InitMenu call looks them up.
        InitToolTip();
    }

    // メニュー初期化
    public void InitMenu( Container cont ) {

        // Each call creates new items and reassigns the mni_* fields, so those fields refer to the
        // items of the container filled most recently.
        mni_back_root = new JMenuItem( "DL先フォルダのルートに戻る(D)" );
        mni_back_root.setMnemonic( KeyEvent.VK_D );
        mni_back_root.setFont( new Font( "Dialog", Font.PLAIN, bee.c_f_size ) );
        cont.add( mni_back_root );
        SetToolTip( mni_back_root, "mni_back_root" );
        mni_back_root.addActionListener( bee.btn_back_logf_al );

        mni_move = new JMenuItem( "移動(M)" );
        mni_move.setMnemonic( KeyEvent.VK_M );
        mni_move.setFont( new Font( "Dialog", Font.PLAIN, bee.c_f_size ) );
        cont.add( mni_move );
        SetToolTip( mni_move, "mni_move" );
        mni_move.addActionListener( bee.btn_move_savef_al );

        mni_new = new JMenuItem( "新規(N)" );
        mni_new.setMnemonic( KeyEvent.VK_N );
        mni_new.setFont( new Font( "Dialog", Font.PLAIN, bee.c_f_size ) );
        cont.add( mni_new );
        SetToolTip( mni_new, "mni_new" );
        mni_new.addActionListener( bee.btn_new_savef_al );

        mni_rename = new JMenuItem( "名前変更(R)" );
        mni_rename.setMnemonic( KeyEvent.VK_R );
        mni_rename.setFont( new Font( "Dialog", Font.PLAIN, bee.c_f_size ) );
        cont.add( mni_rename );
        SetToolTip( mni_rename, "mni_rename" );
        mni_rename.addActionListener( bee.btn_rename_savef_al );

        mni_open = new JMenuItem( "開く(O)" );
        mni_open.setMnemonic( KeyEvent.VK_O );
        mni_open.setFont( new Font( "Dialog", Font.PLAIN, bee.c_f_size ) );
        cont.add( mni_open );
        SetToolTip( mni_open, "mni_open" );
        mni_open.addActionListener( bee.btn_open_savef_al );

        // セパレータを追加
        if( cont instanceof JMenu ) {
            ( ( JMenu )cont ).addSeparator();
        }
        else if( cont instanceof JPopupMenu ) {
            ( ( JPopupMenu )cont ).addSeparator();
        }

        // This is the one item whose listener lives in this class rather than in bee.
        mni_fldr_list_html = new JMenuItem( "フォルダ内をHTMLでリスト化(H)" );
        mni_fldr_list_html.setMnemonic( KeyEvent.VK_H );
        mni_fldr_list_html.setFont( new Font( "Dialog", Font.PLAIN, bee.c_f_size ) );
        cont.add( mni_fldr_list_html );
        SetToolTip( mni_fldr_list_html, "mni_fldr_list_html" );
        mni_fldr_list_html.addActionListener( mni_fldr_list_html_al );

    }

    // ログ保存フォルダ　ポップアップ・メニュー
    MouseListener lst_mn_logf_ml = new MouseListener() {
        public void mouseClicked( MouseEvent m_e ) {
        }
        public void mousePressed( MouseEvent m_e ) {
            mouseReleased( m_e );
        }
        public void mouseReleased( MouseEvent m_e ) {
            // Which event is the popup trigger depends on the platform; this listener checks both
            // the press and the release.
            if( !m_e.isPopupTrigger() ) {
                return;
            }
            // A new popup is built on every trigger, so its items are recreated each time through
            // InitMenu.
            JPopupMenu popup = new JPopupMenu();
            InitMenu( popup );
            popup.show( ( Component )m_e.getSource(), m_e.getX(), m_e.getY() );
        }
        public void mouseEntered( MouseEvent m_e ) {
        }
        public void mouseExited( MouseEvent m_e ) {
        }
    };

    // フォルダ内HTML化
    ActionListener mni_fldr_list_html_al = new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
            // The folder is read from bee at click time, so the listing follows whatever folder is
            // current then.
            MkFldrLstHtml( bee.GetLogSaveFldrPath() );
        }
    };

    // 作成したHTML
    StringBuffer lst_html = null;
    /**
     * Base for every link in the listing: for root file:/d/ and file file:/d/sub/a.txt, relativize
     * gives sub/a.txt.
     */
    URI root_uri = null;
    /**
     * Counts folders and also supplies the next id suffix for collapsible lists, so it only grows
     * during one listing.
     */
    int dir_sum = 0;
    int file_sum = 0;

    // フォルダ内ツリーHTML化
    public void MkFldrLstHtml( String root_path ) {

        // 初期化
        lst_html = new StringBuffer();
        // These are fields shared with MkFldrLstHtml2, so they must be reset at the start of each
        // listing.
        dir_sum = 0;
        file_sum = 0;

        File root_fp = new File( root_path );

        // A missing path or a plain file ends the call with no dialog and no output file.
        if( !root_fp.exists() ) {
            return;
        }
        if( !root_fp.isDirectory() ) {
            return;
        }
        root_uri = root_fp.toURI();
        lst_html.append( "<HTML LANG=\"ja\">\n" );
        lst_html.append( "<TITLE>" ).append( bee.c_file.EscHtml( root_fp.getName() ) ).append( "</TITLE>\n" );
        lst_html.append( "<META HTTP-EQUIV=\"Content-type\" CONTENT=\"text/html; charset=Shift_JIS\">\n" );
        lst_html.append( "<!-- あ(MOJIBAKE TAISAKU) -->\n" );
        lst_html.append( "<TITLE>" ).append( bee.c_file.EscHtml( root_fp.getName() ) ).append( "</TITLE>\n" );
        lst_html.append( "<SCRIPT language=\"JavaScript\">\n" );
        lst_html.append( "//<!--\n" );
        // The embedded script shows or hides a nested list and swaps its bracket text between
        // minus and plus; it finds the list through document.all by the fldrN id written in
        // MkFldrLstHtml2.
        lst_html.append( "function change ( id, t ) {\n" );
        lst_html.append( "\tOBJ = document.all.item( id ).style;\n" );
        lst_html.append( "\tif ( OBJ ) {\n" );
        lst_html.append( "\t\tif ( OBJ.display == 'none' ) {\n" );
        lst_html.append( "\t\t\tOBJ.display = ''; t.innerHTML = \"－\";\n" );
        lst_html.append( "\t\t} else {\n" );
        lst_html.append( "\t\t\tOBJ.display = 'none'; t.innerHTML = \"＋\";\n" );
        lst_html.append( "\t\t}\n" );
        lst_html.append( "\t}\n" );
        lst_html.append( "}\n" );
        lst_html.append( "//-->\n" );
        lst_html.append( "</SCRIPT>\n" );
        lst_html.append( "<BODY>\n" );
        lst_html.append( "<H1>" ).append( bee.c_file.EscHtml( root_fp.getName() ) ).append( "</H1>\n<UL>\n" );

        // ルートから走査し、fomat作成
        MkFldrLstHtml2( root_fp );

        lst_html.append( "</UL>\n<BR>\n" );
        lst_html.append( "フォルダの数 ： " ).append( dir_sum + "" ).append( "<BR>\n" );
        lst_html.append( "ファイルの数 ： " ).append( file_sum + "" ).append( "<BR>\n" );
        lst_html.append( "<BR>\n" );
        lst_html.append( "</BODY>\n</HTML>\n" );

        // 終了ダイアログ
        bee.Dialog( "解析終了", "フォルダの中身をHTMLでリスト化し終えました。「" + root_fp.getName() + "」には、" +
                    " " + dir_sum + " 個のフォルダと、" +
                    " " + file_sum + " 個のファイルが存在しました。" );

        // ファイルに保存
        String save_path = root_path + bee.sep + "out_fldr_list.html";
        // The page is written into the listed folder itself, so a later listing of the same folder
        // includes out_fldr_list.html.
        bee.c_file.SaveData( save_path, lst_html.toString() );

        // ファイルオープン
        File html_fp = new File( save_path );
        try {
            try {
                // Half-second pause before launching; an interruption is swallowed and the launch
                // still goes ahead.
                Thread.currentThread().sleep( 500 );
            }
            catch( Exception err ) {
            }
            Runtime rt = Runtime.getRuntime();
            // exec_start is prefixed and the path passed as one argument, so paths with spaces stay whole.
            rt.exec( Bee.ExecArgs( html_fp.getAbsolutePath() ) );
        }
        catch( IOException err ) {
            // Only a failure to start the process lands here; the dialog then reports the saved
            // file as not found.
            bee.c_file.SaveErrLog( "BeeMnLogf MkFldrLstHtml Exec Error : " + err.getMessage() );
            bee.Dialog( "フォルダ内をHTMLでリスト化",
                        "作成したファイル「 " + html_fp.getAbsolutePath() + " 」が見つかりませんでした。" );
        }

    }

    // ルートから走査し、fomat作成
    public void MkFldrLstHtml2( File root_fp ) {
        // Entry order follows File.list, which promises no order, so siblings are not sorted.
        String[] dil = new File( root_fp, "." ).list();
        // 読み込めないフォルダは飛ばす
        if( dil == null ) {
            return;
        }
        File c_fp;
        // ファイル
        for( int d = 0, d_len = dil.length; d < d_len; d++ ) {
            c_fp = new File( root_fp, dil[ d ] );
            // Anything that is not a directory is counted and listed as a file.
            if( !c_fp.isDirectory() ) {
                lst_html.append( "<LI><A HREF=\"" );
                lst_html.append( bee.c_file.EscHtml( root_uri.relativize( c_fp.toURI() ).toString() ) );
                lst_html.append( "\">" );
                lst_html.append( bee.c_file.EscHtml( c_fp.getName() ) );
                lst_html.append( "</A>" );
                lst_html.append( "　（" );
                // Size is whole kilobytes rounded down plus one: 0 bytes shows 1 KB, 1023 shows 1
                // KB, 1024 shows 2 KB.
                lst_html.append( ( "" + ( ( c_fp.length() / 1024 ) + 1 ) ) );
                lst_html.append( " KB）\n" );

                file_sum++;
            }
        }
        // フォルダ
        for( int d = 0, d_len = dil.length; d < d_len; d++ ) {
            c_fp = new File( root_fp, dil[ d ] );
            if( c_fp.isDirectory() ) {

                // The toggle link and its nested list share the id fldr plus dir_sum taken before
                // the increment, so folders get fldr0, fldr1 and so on in depth-first order.
                lst_html.append( "<LI>[<A HREF=\"javascript:void(0)\" onclick=\"change('fldr" + dir_sum + "',this)\">－</A>] " );
                lst_html.append( "<A HREF=\"" );
                lst_html.append( bee.c_file.EscHtml( root_uri.relativize( c_fp.toURI() ).toString() ) );
                lst_html.append( "\">" );
                lst_html.append( bee.c_file.EscHtml( c_fp.getName() ) );
                lst_html.append( "</A>\n" );

                lst_html.append( "<UL id=\"fldr" + dir_sum + "\">\n" );

                dir_sum++;

                // The child's entries nest inside this UL; its closing tag is appended only after
                // the whole subtree returns.
                MkFldrLstHtml2( c_fp );

                lst_html.append( "</UL>\n" );
            }
        }
    }

    // 破棄メソッド
    public void destory() {
    }

}
