// ショートカット(.lnk)の実体パスを出力する
// 使い方 : cscript //nologo GetRealPath.js <ショートカットのパス>
var sh = WScript.CreateObject("WScript.Shell");
WScript.Echo(sh.CreateShortcut(WScript.Arguments(0)).TargetPath);
