#!/usr/bin/env python3
# Stand-in for the outside URL-mount CGI (「URLマウント」 in Settings › 「HTTPサーバー」).
# The real CGI runs on a web server elsewhere and takes ?pw=<password>&url=http://<this PC's address>/
# so that its own URL forwards to this PC's HTTP server. This stand-in only listens on 127.0.0.1,
# appends each request line it receives to a file, and answers with a plain page.
# Usage: python3 stubs/url_mount_cgi.py <port> [record file, default url_mount_cgi.log]
# Mount URL to set in the program: http://127.0.0.1:<port>/mount.cgi
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

port = int(sys.argv[1])
rec = sys.argv[2] if len(sys.argv) > 2 else "url_mount_cgi.log"

class H(BaseHTTPRequestHandler):
    def do_GET(self):
        with open(rec, "a", encoding="utf-8") as f:
            f.write(self.path + "\n")
        body = b"OK\n"
        self.send_response(200)
        self.send_header("Content-Type", "text/plain")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

HTTPServer(("127.0.0.1", port), H).serve_forever()
