// Shared by the five main-screen pages. A page sets TYPE (its type) and LOAD (the op asking for its
// rows) and then includes this file at the top of its body; it writes the common part of the page.
var mid = '', last = null, filled = null, cnt = 0;
// The YT_songlist table that each panel's rows come from; the search panel has none.
var TABLE = { tj: 4, zx: 0, ph: 1, zl4: 3, by: 2, zl: 3, cl: 7, so: -1 };

function $(id) { return document.getElementById(id); }
function s(v) { return v == null ? '' : String(v); }
// All eight arguments on every call: five strings, then count (else the chosen row's panel size),
// row index, table (else the page type).
function E(op, id, name, singer, pic, n, i, t) {
  DoInterFace_CALL.Execute(op, s(id), s(name), s(singer), s(pic), n || cnt, i || 0, t == null ? TYPE : t);
}
function go(t) { E(10005, '', '', '', '', 0, t); }

function vdata(sel, json) {
  var p = $(sel.replace('#', '')), rows = JSON.parse(json);
  if (!p) return;
  p.innerHTML = '';
  for (var i = 0; i < rows.length; i++) p.appendChild(row(p, rows, i));
  filled = p;
}
function row(p, rows, i) {
  var r = rows[i] || {}, d = document.createElement('div'), b = document.createElement('b');
  d.className = 'row';
  if (r.img) { var m = document.createElement('img'); m.src = r.img; d.appendChild(m); }
  b.appendChild(document.createTextNode(s(r.songname)));
  d.appendChild(b);
  d.appendChild(document.createElement('br'));
  d.appendChild(document.createTextNode(s(r.singer)));
  d.onclick = function () {
    last = p; cnt = rows.length;
    E(10000, r.songid, r.songname, r.singer, r.img, rows.length, i, TABLE[p.id.replace('panelSongsList_', '')]);
  };
  return d;
}
function select_songid(i) {
  var a = document.querySelectorAll('.row'), p = last || filled;
  for (var k = 0; k < a.length; k++) a[k].className = 'row';
  if (p && p.children[i]) p.children[i].className = 'row on';
}

function openm(id) { mid = s(id); $('hint').innerHTML = ''; $('layer').style.display = 'block'; }
function openmv(id, st) { openm(id); if (st != 2) $('hint').innerHTML = '下载振铃需先开通会员'; }
function close_layer() { $('layer').style.display = 'none'; }
function pick(op) { E(op, mid, '', '', '', 0, 0); }
function hidevip(st) { $('vipopen').style.display = st == 2 ? 'none' : ''; }
function vmember(t) { $('vmember').innerHTML = ''; $('vmember').appendChild(document.createTextNode(s(t))); }

(function () {
  var pages = ['index.dat', 'cl.dat', 'hj.dat', 'list.dat', 'lx.dat'];
  var names = ['新歌', '彩铃', '怀旧', '排行', '会员专区'];
  var h = '<style>body{margin:0;font:15px sans-serif;color:#222}p,h4{margin:6px}a{color:#06c}' +
    '.row{padding:6px;border-bottom:1px solid #ddd;overflow:hidden}.row img{float:left;width:40px;height:40px;margin-right:8px}' +
    '.on{background:#fde2b8}#layer{display:none;position:fixed;left:15%;right:15%;top:30%;padding:8px;' +
    'background:#fff;border:1px solid #888;text-align:center}#layer button{display:block;width:100%;margin:4px 0}</style><p>';
  for (var t = 0; t < 5; t++)
    h += t == TYPE ? '<b>' + names[t] + '</b> ' : '<a href="' + pages[t] + '" onclick="go(' + t + ')">' + names[t] + '</a> ';
  h += '</p><p><input id="sokey" placeholder="歌名或歌手"> <button onclick="E(10036,$(\'sokey\').value)">搜索</button></p>' +
    '<div id="panelSongsList_so"></div>' +
    '<p><button onclick="E(10032)">我的彩铃</button> <button onclick="E(10031)">本地音乐</button> <button onclick="E(10030)">帮助</button></p>' +
    '<p><span id="vmember"></span> <button id="vipopen" onclick="E(10034)">开通会员</button></p>' +
    '<div id="layer"><p id="hint"></p><button onclick="pick(10001)">订购彩铃</button><button onclick="pick(10002)">赠送给TA</button>' +
    '<button onclick="pick(10003)">下载振铃</button><button onclick="close_layer()">返回</button></div>';
  document.write(h);
  window.onload = function () { E(LOAD); };
})();
