// 環境設定の取得 : Windows の特殊フォルダを [EnvPrm] 形式で出力する
// 使い方 : cscript //nologo GetEnvPrm.js
var sh = WScript.CreateObject("WScript.Shell");
WScript.Echo("[EnvPrm]");
WScript.Echo("Favorites=" + sh.SpecialFolders("Favorites"));
WScript.Echo("SendTo=" + sh.SpecialFolders("SendTo"));
