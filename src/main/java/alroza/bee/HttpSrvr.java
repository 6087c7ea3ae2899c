/*
 * Runs a small HTTP/1.0 listener on a background thread so a browser can view status or queue
 * commands into the server window's message area. Init closes any earlier listening socket, waits
 * for its thread, opens a new socket with a 500 ms accept timeout and starts run, which loops
 * while now_stt is 1 and it is still the instance's current thread. Answer reads only the request
 * line, checks the client address against a prefix list, and then either appends the decoded query
 * as message lines or returns the access log. Settings are static so they persist between
 * instances.
 */
package alroza.bee;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;

import alroza.tool.Assist;

// HTTPサーバー (BeeServerのメッセージ窓への外部からの命令窓口)
public class HttpSrvr implements Runnable {
	// スレッド
	Thread kicker = null;
	Bee bee;
	public Assist asst = new Assist();

	// 状態 0:停止 1:実行中 2:停止要求 3:不使用
	// 設定値はWinSrvrのhttp_srvがnullの間も読み書きされるのでクラス共通
	static int now_stt = 0;
	/**
	 * Read by Init, so a change takes effect on the next start.
	 */
	static int port = 80;
	static int q_wait = 5;				// クエリー実行時のリロード秒数
	static int accept_type = 0;		// 0:全て受け入れ 1:除外を適用 2:受け入れを適用
	static boolean um_use = false;	// URLマウント
	static String um_url = "";
	static String um_pw = "";

	// 待ち受けソケットとスレッド (再起動時は前のソケットを閉じ、スレッドの終了を待ってから開く)
	static ServerSocket s_sock = null;
	/**
	 * Thread of the current listener; the next Init joins it before opening a new socket.
	 */
	static Thread s_thrd = null;
	ServerSocket sock = null;

	/** コンストラクタ */
	public HttpSrvr(Bee bee) {
		this.bee = bee;
	}

	// 開始
	public void Init() {
		try {
			// Closing the old socket makes its accept fail, which ends that loop; join waits until
			// it has finished so the port is free.
			if (s_sock != null) { s_sock.close(); s_thrd.join(); }
			s_sock = sock = new ServerSocket(port);
			// The accept timeout lets the loop check now_stt and kicker about twice a second.
			sock.setSoTimeout(500);
		} catch (Exception e) {
			bee.c_file.SaveErrLog("HttpSrvr Init Error : " + e.getMessage());
			// On failure the status stays stopped; run loops only while now_stt is 1, which this
			// method never sets.
			now_stt = 0;
			return;
		}
		s_thrd = kicker = new Thread(this);
		kicker.start();
	}

	// 待ち受け (now_stt が1以外になるか kicker が替わると終了)
	public void run() {
		// Local copies: if kicker is replaced or cleared the loop stops, and only this thread's
		// own socket is closed.
		Thread thisThread = kicker;
		ServerSocket ss = sock;
		while (now_stt == 1 && kicker == thisThread) {
			Socket sc;
			try {
				sc = ss.accept();
			} catch (SocketTimeoutException e) {
				continue;
			} catch (IOException e) {
				// Any other accept error, such as the socket closed by a restart, ends the loop.
				break;
			}
			Answer(sc);
		}
		try { ss.close(); } catch (IOException e) {}
		// Only a thread still current for this instance resets the status.
		if (kicker == thisThread) now_stt = 0;
	}

	// 要求への応答
	public void Answer(Socket sc) {
		try {
			// A 5 s read timeout keeps a silent client from holding the single accept loop
			// indefinitely.
			sc.setSoTimeout(5000);
			// ISO-8859-1 maps each byte to one char, so percent escapes arrive intact and are
			// decoded as UTF-8 later.
			BufferedReader br = new BufferedReader(new InputStreamReader(sc.getInputStream(), "ISO-8859-1"));
			String req = br.readLine();
			String line = req;
			while (line != null && line.length() > 0) line = br.readLine();
			if (req == null) { sc.close(); return; }
			String ip = sc.getInetAddress().getHostAddress();
			String[] r_arr = req.split(" ");
			// "GET /?x HTTP/1.1" splits into three parts, giving the path "/?x"; a bare line falls
			// back to "/".
			String path = r_arr.length > 1 ? r_arr[1] : "/";
			String query = "";
			int i = path.indexOf("?");
			// E.g. "/?a%20b" becomes path "/" and query "a%20b".
			if (i >= 0) { query = path.substring(i + 1); path = path.substring(0, i); }
			WinSrvr srv = Bee.srv;
			String code, html;
			// Access is checked first, then only the root path is served.
			if (ChkAccs(ip) == false) {
				code = "403 Forbidden";
				html = "<HTML><BODY>403 Forbidden</BODY></HTML>";
			} else if (path.equals("/") == false) {
				code = "404 Not Found";
				html = "<HTML><BODY>404 Not Found</BODY></HTML>";
			} else if (query.length() > 0) {
				// クエリーは命令文 (複数は&|&区切り) を行ごとにSndMes:を付けてメッセージ窓へ渡す
				String cmd = asst.RepStr(URLDecoder.decode(query, "UTF-8"), "\r", "");
				// E.g. with prefix P the query "A&|&B" becomes "PA\nPB", one prefixed line per
				// command.
				cmd = srv.sm + asst.RepStr(asst.RepStr(cmd, "&|&", "\n"), "\n", "\n" + srv.sm);
				String tmp = srv.tarea_mes.getText();
				// Appends when the area already starts with the prefix, otherwise replaces its
				// contents.
				srv.tarea_mes.setText(tmp.startsWith(srv.sm) ? tmp + "\n" + cmd : cmd);
				code = "200 OK";
				// The refresh sends the browser back to / after q_wait seconds to show the status
				// page.
				html = "<HTML><HEAD><META HTTP-EQUIV=\"refresh\" CONTENT=\"" + q_wait + ";URL=/\"><TITLE>BeeServer</TITLE></HEAD>"
					+ "<BODY>命令を受け付けました。" + q_wait + "秒後に状態を表示します。<PRE>" + EscHtml(cmd) + "</PRE></BODY></HTML>";
			} else {
				code = "200 OK";
				html = "<HTML><HEAD><TITLE>BeeServer</TITLE></HEAD><BODY>HTTPサーバー 実行中 / メイン・ウィンドウ "
					+ (WinSrvr.bee != null ? "表示中" : "なし") + "<HR>アクセス・ログ<PRE>" + EscHtml(srv.tarea_accs_log.getText()) + "</PRE></BODY></HTML>";
			}
			// アクセス・ログ
			srv.tarea_accs_log.append(bee.c_file.GetTimeStr() + "  " + ip + "  " + req + "  " + code + "\n");
			// Content-Length must count the UTF-8 bytes, not the characters of the HTML.
			byte[] b = html.getBytes("UTF-8");
			OutputStream os = sc.getOutputStream();
			// HTTP/1.0 with Connection: close: one response per connection, then the socket is
			// closed.
			os.write(("HTTP/1.0 " + code + "\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: " + b.length
				+ "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
			os.write(b);
			os.flush();
			sc.close();
		} catch (Exception e) {
			// Errors are logged and the socket is closed so the loop can accept the next client.
			bee.c_file.SaveErrLog("HttpSrvr Answer Error : " + e.getMessage());
			try { sc.close(); } catch (IOException e2) {}
		}
	}

	// アクセス制御 (リストは1行に1アドレスまたはその先頭部分)
	public boolean ChkAccs(String ip) {
		// Type 0 accepts everyone without reading any list file.
		if (accept_type == 0) return true;
		// The list file is read again on every request: avoid.txt for type 1, accept.txt for type
		// 2.
		String[] lst = bee.c_file.LoadData("server" + bee.sep + (accept_type == 1 ? "avoid.txt" : "accept.txt")).split("\n");
		for (int cnt = 0; cnt < lst.length; cnt++) {
			String s = lst[cnt].trim();
			if (s.length() > 0 && ip.startsWith(s)) return accept_type == 2;
		}
		// With no match an avoid list allows and an accept list denies.
		return accept_type == 1;
	}

	public String EscHtml(String s) {
		// & is replaced first so the entities added by the later replacements are not escaped
		// twice.
		return asst.RepStr(asst.RepStr(asst.RepStr(s, "&", "&amp;"), "<", "&lt;"), ">", "&gt;");
	}
}
