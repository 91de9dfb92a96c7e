"""Stand-in for the servers the data layer calls, the portal among them.
Run: python3 stubs/server.py PORT (0: a free port); prints the port once it serves."""
import collections, email, email.policy, itertools, json, os, sys, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl

DATA = os.path.join(os.path.dirname(__file__), "data")
DB = json.load(open(os.path.join(DATA, "db.json")))
opens, board, uploads, ids = collections.Counter(), {}, {}, itertools.count(1)


def find(table, **keys):
    return [r for r in DB[table] if all(r[k] == v for k, v in keys.items())]


def one(table, **keys):
    return find(table, **keys)[0]  # IndexError for an unknown key


def add(f):
    f["title"], f["content"]  # KeyError when missing or blank
    i = str(next(ids))
    board[i] = dict(f, id=i, status="new", time=time.strftime("%Y-%m-%d %H:%M"))
    return {}


def newest(keep=lambda s: True):
    return {"list": [board[i] for i in sorted(board, key=int, reverse=True) if keep(board[i])]}


C, G, P = "/configapi/api/config/", "/govapi/api/", "/integralapi/api/integral/"
API = {
    C + "channel/getChannelList": lambda f: one("sites", id=f["siteId"]) and {"list": find("channels", siteId=f["siteId"], parentCode="")},
    C + "channel/getChildChannelListByCode": lambda f: one("channels", code=f["code"]) and {"children": find("channels", parentCode=f["code"])},
    C + "channel/getChannelById": lambda f: one("channels", id=f["id"]),
    C + "appTpl/getClienttplData": lambda f: one("templates", siteId=f["siteId"]),
    C + "site/getSiteInfo": lambda f: one("sites", id=f["siteId"]),
    "/memberapi/api/member/subscribe": lambda f: f["memberId"] and one("channels", id=f["channelId"]) and {},
    P + "detail/list": lambda f: one("points", memberId=f["memberId"]) and {"list": find("points", memberId=f["memberId"])},
    P + "user/query": lambda f: {"memberId": f["memberId"], "points": sum(r["points"] for r in API[P + "detail/list"](f)["list"])},
    P + "rule/display": lambda f: {"list": DB["rules"]},
    "/operationapi/api/operation/statistics/openApp": lambda f: opens.update([f["deviceId"]]) or {"count": opens[f["deviceId"]]},
    G + "addAppMessageBorad": add,
    G + "editAppMessageBorad": lambda f: board[f["id"]].update(f) or {},
    G + "deleteAppMessageBorad": lambda f: board.pop(f["id"]) and {},
    G + "getAppMessageBoradContent": lambda f: board[f["id"]],
    G + "getAppMessageBoradList": lambda f: newest(),
    G + "getAppMessageBoradSearchList": lambda f: newest(lambda s: f["keyword"] in s["title"] or f["keyword"] in s["content"]),
    G + "getAppMessageBoradDomain": lambda f: {"list": DB["domains"]},
    G + "getAppMessageBoradLeaderList": lambda f: {"list": DB["leaders"]},
    G + "getAppMessageBoradDeptList": lambda f: {"list": DB["depts"]},
    G + "getAppMessageBoardType": lambda f: {"list": DB["types"]},
    G + "appMessageBoradStatistics": lambda f: {"total": len(board), "types": collections.Counter(s.get("typeId") for s in board.values())},
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path, _, query = self.path.partition("?")
        file = os.path.join(DATA, path[1:])
        if path in API:
            self.answer(path, dict(parse_qsl(query)))
        elif path in uploads or os.path.isfile(file):
            self.send(uploads.get(path) or open(file, "rb").read())
        else:
            self.send(b"", 404)

    def do_POST(self):
        path = self.path
        body = self.rfile.read(int(self.headers["Content-Length"]))
        if path == G + "app/image/upload":  # multipart: the "file" part is kept and served back
            head = b"Content-Type: " + self.headers["Content-Type"].encode() + b"\r\n\r\n"
            for part in email.message_from_bytes(head + body, policy=email.policy.HTTP).iter_parts():
                if part.get_filename():
                    uploads["/govapi/files/%d" % (len(uploads) + 1)] = part.get_payload(decode=True)
            return self.send(json.dumps({"url": "http://%s/govapi/files/%d" % (self.headers["Host"], len(uploads)), "success": True}).encode())
        form = dict(parse_qsl(body.decode()))
        if path.startswith(G + "deleteAppMessageBorad/"):  # the id is the last path segment
            path, form["id"] = path.rsplit("/", 1)
        self.answer(path, form)

    def answer(self, path, form):
        try:
            self.send(json.dumps(dict(API[path](form), success=True)).encode())
        except (KeyError, IndexError):
            self.send(b'{"success": false}', 200 if path in API else 404)

    def send(self, body, status=200):
        self.send_response(status)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
print(server.server_port, flush=True)
server.serve_forever()
