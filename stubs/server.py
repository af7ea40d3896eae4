#!/usr/bin/env python3
"""Stand-in for the app's backend servers (OAuth, accounts, POIs, places, routes and the tour operator's
tours), for local runs and tests.

Python 3 standard library only, one process, state in memory, data read from stubs/data/.
Start: python3 stubs/server.py PORT   (listens on 127.0.0.1:PORT)

To add an area, write a function (req, *regex_groups) that returns reply(...) or json_reply(...)
(or raises Fail) and register it with @route("GET", r"/path/(\\d+)"); the regex must match the whole
URL path. Handlers run one at a time under LOCK, so they may change the in-memory state freely; only
the start's background thread makes the tours' MBTiles files outside it.
"""
import hashlib
import json
import math
import os
import re
import secrets
import sqlite3
import struct
import sys
import threading
import time
import zlib
from datetime import datetime, timezone
from email.utils import formatdate
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, parse_qsl, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
LOCK = threading.RLock()
ROUTES = []  # (method, compiled path regex, handler)


def load(name):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        return json.load(f)


def route(method, pattern):
    def register(fn):
        ROUTES.append((method, re.compile(pattern), fn))
        return fn
    return register


class Fail(Exception):
    """Raised by a handler to answer with an error status and a JSON body."""

    def __init__(self, status, body, headers=None):
        super().__init__(status)
        self.status, self.body, self.headers = status, body, headers


class Request:
    def __init__(self, handler):
        url = urlsplit(handler.path)
        self.method, self.path, self.headers = handler.command, url.path, handler.headers
        self.query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        self.pairs = parse_qsl(url.query, keep_blank_values=True)  # in order, repeated keys kept
        length = int(handler.headers.get("Content-Length") or 0)
        self.body = handler.rfile.read(length) if length else b""
        self.base = "http://" + (handler.headers.get("Host") or "%s:%d" % handler.server.server_address[:2])

    def form(self):
        return {k: v[0] for k, v in parse_qs(self.body.decode("utf-8"), keep_blank_values=True).items()}


def reply(status, body=b"", content_type="application/octet-stream", headers=None):
    if isinstance(body, str):
        body = body.encode("utf-8")
    return status, dict(headers or {}, **{"Content-Type": content_type}), body


def json_reply(obj, status=200, headers=None):
    return reply(status, json.dumps(obj), "application/json; charset=utf-8", headers)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def handle_any(self):
        try:
            req = Request(self)
            with LOCK:
                status, headers, body = self.dispatch(req)
        except Fail as f:
            status, headers, body = json_reply(f.body, f.status, f.headers)
        except Exception as e:
            status, headers, body = json_reply({"error": "server_error", "error_description": repr(e)}, 500)
        self.send_response(status)
        for key, value in headers.items():
            self.send_header(key, value)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    do_GET = do_POST = do_PUT = do_DELETE = do_HEAD = handle_any

    @staticmethod
    def dispatch(req):
        known = False
        for method, pattern, fn in ROUTES:
            match = pattern.fullmatch(req.path)
            if match and method == req.method:
                return fn(req, *match.groups())
            known = known or match is not None
        raise Fail(405 if known else 404, {"error": "method_not_allowed" if known else "not_found", "path": req.path})


# ---- Accounts: OAuth tokens, the user, registration, mail confirmation, favourites ----

TOKEN_LIFETIME = 3600  # seconds
CLIENTS = {c["client_id"]: c["client_secret"] for c in load("clients.json")}
USERS = load("users.json")
ACCESS = {}   # access token -> (user id, expiry time)
REFRESH = {}  # refresh token -> (user id, client id)
# Route summaries {id, title, previewImage} that can be favourited; other areas may add theirs.
ROUTE_INFO = {r["id"]: r for u in USERS for r in u["routes"]}
EMAIL = re.compile(r"[^@\s]+@[^@\s]+\.[A-Za-z]{2,}")
USERNAME = re.compile(r"[\w.@+-]{4,30}")


def iso(ts):
    return time.strftime("%Y-%m-%dT%H:%M:%S", time.gmtime(ts)) + ".%03dZ" % (int(ts * 1000) % 1000)


def parse_iso(text):
    return datetime.strptime(text, "%Y-%m-%dT%H:%M:%S.%fZ").replace(tzinfo=timezone.utc).timestamp()


for _user in USERS:
    _user.setdefault("modified", parse_iso(_user["created"]))


def find_user(**fields):
    return next((u for u in USERS if all(u.get(k) == v for k, v in fields.items())), None)


def user_by_name(name):
    name = (name or "").lower()
    return next((u for u in USERS if u["username"].lower() == name), None)


def new_user(username, password, email, **extra):
    now = time.time()
    user = dict(id=str(max(int(u["id"]) for u in USERS) + 1), username=username, password=password,
                email=email, displayname=username, created=iso(now), modified=now,
                is_confirmed=False, routes=[], favorites=[])
    user.update(extra)
    USERS.append(user)
    return user


def bearer(req):
    """The token of an "Authorization: Bearer <token>" header, or None."""
    auth = req.headers.get("Authorization") or ""
    return auth[7:].strip() if auth.lower().startswith("bearer ") else None


def current_user(req):
    held = ACCESS.get(bearer(req))
    if not held or held[1] < time.time():
        raise Fail(401, {"error": "invalid_token", "error_description": "A valid bearer token is required."},
                   {"WWW-Authenticate": 'Bearer error="invalid_token"'})
    return find_user(id=held[0])


def oauth_error(code, text):
    raise Fail(400, {"error": code, "error_description": text})


def check_client(p):
    if p.get("client_id") not in CLIENTS or CLIENTS[p["client_id"]] != p.get("client_secret"):
        oauth_error("invalid_client", "Unknown client or wrong client secret.")


@route("POST", r"/oauth/token")
def oauth_token(req):
    p = req.form()
    check_client(p)
    client = p["client_id"]
    grant = p.get("grant_type")
    if grant == "password":
        user = user_by_name(p.get("username"))
        if not user or user.get("password") is None or user["password"] != p.get("password"):
            oauth_error("invalid_grant", "Invalid credentials given.")
    elif grant == "facebook_access_token":
        fb_id = p.get("facebook_id") or ""
        if not fb_id or p.get("facebook_access_token") != "stub-fb-token-" + fb_id:
            oauth_error("invalid_grant", "The Facebook token is not valid for this Facebook id.")
        user = find_user(facebook_id=fb_id) or new_user(
            "facebook_" + fb_id, None, None, displayname="Facebook user " + fb_id,
            facebook_id=fb_id, is_confirmed=True)
    elif grant == "refresh_token":
        held = REFRESH.get(p.get("refresh_token"))
        if not held or held[1] != client:
            oauth_error("invalid_grant", "Invalid refresh token.")
        del REFRESH[p["refresh_token"]]
        user = find_user(id=held[0])
    else:
        oauth_error("unsupported_grant_type", "Unsupported grant type: %s" % grant)
    access, refresh = secrets.token_hex(16), secrets.token_hex(16)
    ACCESS[access] = (user["id"], time.time() + TOKEN_LIFETIME)
    REFRESH[refresh] = (user["id"], client)
    return json_reply({"access_token": access, "token_type": "bearer",
                       "expires_in": TOKEN_LIFETIME, "refresh_token": refresh})


def route_summary(info, base):
    preview = info.get("previewImage") or ""
    return dict(info, previewImage=base + preview if preview.startswith("/") else preview)


@route("GET", r"/users/self")
def user_self(req):
    u = current_user(req)
    body = {"id": u["id"], "username": u["username"], "displayname": u["displayname"],
            "avatar_image": "%s/images/avatar/%s.png" % (req.base, u["id"]),
            "created": u["created"], "is_confirmed": u["is_confirmed"],
            "routes": [route_summary(r, req.base) for r in u["routes"]],
            "favorites": [route_summary(ROUTE_INFO[i], req.base) for i in u["favorites"] if i in ROUTE_INFO]}
    return json_reply(body, headers={"Last-Modified": formatdate(u["modified"], usegmt=True)})


@route("POST", r"/users/register")
def register(req):
    p = req.form()
    email, username, password = p.get("email", "").strip(), p.get("username", "").strip(), p.get("password", "")
    errors = {}
    if not EMAIL.fullmatch(email):
        errors["email"] = ["Enter a valid email address."]
    elif find_user(email=email.lower()):
        errors["email"] = ["A user with that email address already exists."]
    if not USERNAME.fullmatch(username):
        errors["username"] = ["Use 4 to 30 letters, digits or .@+-_ characters."]
    elif user_by_name(username):
        errors["username"] = ["A user with that username already exists."]
    if len(password) < 8:
        errors["password"] = ["Ensure this field has at least 8 characters."]
    if errors:
        raise Fail(400, errors)
    user = new_user(username, password, email.lower(), country=p.get("country", "").strip())
    return json_reply({"id": user["id"], "username": username, "email": user["email"]}, 201)


@route("POST", r"/users/confirm_mail")
def confirm_mail(req):
    u = current_user(req)
    if not u["is_confirmed"] and u.get("email"):
        u["confirmation_sent"] = iso(time.time())
        u["modified"] = time.time()
    return json_reply({"email": u.get("email"), "is_confirmed": u["is_confirmed"],
                       "confirmation_sent": u.get("confirmation_sent")})


@route("POST", r"/favorites")
def favorite(req):
    u = current_user(req)
    route_id = req.form().get("route_id", "")
    if not route_id.isdigit():
        raise Fail(400, {"route_id": ["A valid integer is required."]})
    route_id = int(route_id)
    if route_id not in ROUTE_INFO:
        raise Fail(404, {"route_id": ["Unknown route %d." % route_id]})
    if route_id in u["favorites"]:
        u["favorites"].remove(route_id)
    else:
        u["favorites"].insert(0, route_id)
    u["modified"] = time.time()
    return json_reply({"is_in_favorites": route_id in u["favorites"]})


# ---- Map: POIs by area and filters, place search (geocoder) ----

POIS = load("pois.json")
PLACES = load("places.json")


def line_meters(here, points):
    """Metres from here to the nearest point of the line through points (on a plane around here)."""
    k = math.cos(math.radians(here[0]))
    xy = [((lng - here[1]) * k * 111195.0, (lat - here[0]) * 111195.0) for lat, lng in points]
    best = math.hypot(*xy[0])
    for (ax, ay), (bx, by) in zip(xy, xy[1:]):
        dx, dy = bx - ax, by - ay
        t = max(0.0, min(1.0, -(ax * dx + ay * dy) / ((dx * dx + dy * dy) or 1.0)))
        best = min(best, math.hypot(ax + t * dx, ay + t * dy))
    return best


def poi_filter(resource, params):
    """One resource's filter from its query parts: category=1,2 ground=0,1 distance_min/max (km)
    only_premium=on rating_min=3."""
    def numbers(key):
        try:
            return {int(x) for x in params[key].split(",") if x != ""} if key in params else None
        except ValueError:
            raise Fail(400, {"error": "invalid_filter", "filter": key})

    categories, grounds = numbers("category"), numbers("ground")
    try:
        dmin = float(params.get("distance_min", "0"))
        dmax = float(params["distance_max"]) if "distance_max" in params else None
        rmin = float(params.get("rating_min", "0"))
    except ValueError:
        raise Fail(400, {"error": "invalid_filter"})
    premium = params.get("only_premium") == "on"

    def passes(p):
        route = p.get("route")
        km = route["distance"] / 1000.0 if route else 0
        return (p["resource"] == resource
                and (categories is None or p["category"] in categories)
                and (grounds is None or (route is not None and p["index"]["ground"] in grounds))
                and km >= dmin and (dmax is None or km <= dmax)
                and p["rating"] >= rmin and (p["premium"] or not premium))
    return passes


@route("GET", r"/pois")
def pois(req):
    """The POIs inside north/east/south/west of each asked resource=, filtered by the query parts
    that follow that resource; with lat/lng, their distances from there (metres): to the start and
    end of a route and, as score, to the nearest point of its line."""
    try:
        north, east, south, west = (float(req.query[k]) for k in ("north", "east", "south", "west"))
    except (KeyError, ValueError):
        raise Fail(400, {"error": "invalid_area"})
    filters, current = [], None
    for key, value in req.pairs:
        if key == "resource":
            if not any(p["resource"] == value for p in POIS):
                raise Fail(400, {"error": "unknown_resource", "resource": value})
            current = (value, {})
            filters.append(current)
        elif current is not None:
            current[1][key] = value
    tests = [poi_filter(name, params) for name, params in filters]
    here = None
    if "lat" in req.query and "lng" in req.query:
        here = (float(req.query["lat"]), float(req.query["lng"]))
    found = []
    for p in POIS:
        if not (south <= p["lat"] <= north and west <= p["lng"] <= east and any(t(p) for t in tests)):
            continue
        item = dict(p)
        if here:
            points = p["route"]["points"] if "route" in p else [[p["lat"], p["lng"]]]
            item["startDistance"] = haversine(here, points[0])
            item["endDistance"] = haversine(here, points[-1])
            item["score"] = line_meters(here, points)
        found.append(item)
    return json_reply({"pois": found})


LISTS = load("lists.json")  # a fixed list's name -> the ids of its POIs, in its order


@route("GET", r"/lists/([\w-]+)\.json")
def poi_list(req, name):
    """A fixed list's POIs (a sidebar entry's poisURLServer + poisURL) in the form of /pois."""
    if name not in LISTS:
        raise Fail(404, {"error": "not_found", "path": req.path})
    return json_reply({"pois": [p for i in LISTS[name] for p in POIS if p["id"] == i]})


@route("GET", r"/geocode")
def geocode(req):
    """Places whose name (in any language) contains q, named in lang (2 to 60 characters); for a
    position q = "lat,lng" the place nearest to it."""
    q, lang = req.query.get("q", "").strip(), req.query.get("lang", "en")
    if not 2 <= len(q) <= 60:
        raise Fail(400, {"error": "invalid_query", "error_description": "q needs 2 to 60 characters"})
    position = re.fullmatch(r"(-?\d+(?:\.\d+)?),\s*(-?\d+(?:\.\d+)?)", q)
    if position:
        here = (float(position.group(1)), float(position.group(2)))
        hits = [min(PLACES, key=lambda p: haversine(here, (p["lat"], p["lng"])))]
    else:
        hits = [p for p in PLACES if any(q.lower() in n.lower() for n in p["name"].values())]
    return json_reply([{"name": p["name"].get(lang, p["name"]["en"]), "state": p["state"],
                        "lat": p["lat"], "lng": p["lng"]} for p in hits])


# ---- Login: users' avatars (a plain disc in a colour of the user's), the forgot-password page ----

AVATAR_COLOURS = [(0x2E, 0x7D, 0x32), (0x15, 0x65, 0xC0), (0xEF, 0x6C, 0x00), (0x6A, 0x1B, 0x9A), (0xC6, 0x28, 0x28)]


def png_file(width, height, colour_type, rows):
    """A PNG of 8-bit channels (colour type 6: RGBA, 2: RGB) from its raw rows."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, colour_type, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def png(width, height, pixel):
    """A PNG (8-bit RGBA) whose pixel (x, y) is pixel(x, y) -> (r, g, b, a)."""
    return png_file(width, height, 6, b"".join(b"\0" + b"".join(bytes(pixel(x, y)) for x in range(width))
                                                for y in range(height)))


@route("GET", r"/images/avatar/(\d+)\.png")
def avatar(req, user_id):
    if not find_user(id=user_id):
        raise Fail(404, {"error": "not_found", "path": req.path})
    colour = AVATAR_COLOURS[int(user_id) % len(AVATAR_COLOURS)] + (255,)
    size = 96
    centre = (size - 1) / 2.0
    return reply(200, png(size, size, lambda x, y: colour if (x - centre) ** 2 + (y - centre) ** 2 <= (size / 2.0) ** 2
                          else (0, 0, 0, 0)), "image/png")


PASSWORD_RESETS = {}  # user id -> when a mail to reset the password was asked for


def page(title, body):
    return reply(200, "<!DOCTYPE html><html><head><meta charset='utf-8'><title>%s</title></head>"
                      "<body><h1>%s</h1>%s</body></html>" % (title, title, body), "text/html; charset=utf-8")


@route("GET", r"/password/forgot")
def forgot_password_form(req):
    return page("Forgot password", "<form method='post'><input name='login' placeholder='User name or e-mail'>"
                                   "<button>Send me a mail</button></form>")


@route("POST", r"/password/forgot")
def forgot_password(req):
    login = req.form().get("login", "").strip()
    user = user_by_name(login) or (find_user(email=login.lower()) if login else None)
    if user and user.get("email"):
        PASSWORD_RESETS[user["id"]] = iso(time.time())
    # The answer does not tell whether such an account exists.
    return page("Forgot password", "<p>If there is an account with that name or e-mail, a mail to reset "
                                   "its password is on its way.</p>")


# ---- POI detail and GPX files (list/detail area), from the map's POIS ----

def find_poi(kind, poi_id):
    for poi in POIS:
        if str(poi["id"]) == poi_id and kind in (poi.get("type"), poi.get("resource")):
            return poi
    raise Fail(404, {"error": "not_found", "type": kind, "id": poi_id})


@route("GET", r"/pois/([^/]+)/([^/]+)")
def poi_detail(req, kind, poi_id):
    """The full entry of one POI, as the detail page loads it."""
    return json_reply(dict(find_poi(kind, poi_id), complete=True))


def xml_text(text):
    return str(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace('"', "&quot;")


@route("GET", r"/gpx/([^/]+)/([^/]+)\.gpx")
def poi_gpx(req, kind, poi_id):
    """A GPX file of the POI: its line as a track when it has one, otherwise a waypoint."""
    poi = find_poi(kind, poi_id)
    title = xml_text((poi.get("title") or {}).get("en", poi_id))
    points = (poi.get("route") or {}).get("points") or []
    if points:
        body = "<trk><name>%s</name><trkseg>%s</trkseg></trk>" % (title, "".join(
            '<trkpt lat="%s" lon="%s"/>' % (p[0], p[1]) for p in points))
    else:
        body = '<wpt lat="%s" lon="%s"><name>%s</name></wpt>' % (poi["lat"], poi["lng"], title)
    gpx = ('<?xml version="1.0" encoding="UTF-8"?>\n<gpx version="1.1" creator="fennovo-stub" '
           'xmlns="http://www.topografix.com/GPX/1/1">%s</gpx>\n' % body)
    return reply(200, gpx, "application/gpx+xml",
                 {"Content-Disposition": 'attachment; filename="%s.gpx"' % poi_id})


# ---- Routes (routes helper): the outdoorish route and its elevation profile ----
# stubs/data/routes.json holds each route's line as [lat, lng, elevation in m] points (for the route
# POIs of pois.json and the users' routes); every answer below is computed from it.

ROUTE_LINES = {r["id"]: r for r in load("routes.json")}
# The route POIs' lines can be favourited too.
for _line in ROUTE_LINES.values():
    ROUTE_INFO.setdefault(_line["id"], {"id": _line["id"], "title": _line.get("title"),
                                        "previewImage": "/images/route/%d.png" % _line["id"]})
FEET_PER_METRE = 3.280839895013124
METRES_PER_MILE = 1609.344


def route_line(route_id):
    line = ROUTE_LINES.get(int(route_id)) if str(route_id).isdigit() else None
    if line is None:
        raise Fail(404, {"error": "not_found", "error_description": "Unknown route %s." % route_id})
    return line


def haversine(a, b):
    lat1, lng1, lat2, lng2 = map(math.radians, (a[0], a[1], b[0], b[1]))
    h = math.sin((lat2 - lat1) / 2) ** 2 + math.cos(lat1) * math.cos(lat2) * math.sin((lng2 - lng1) / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(h))


def cumulative_distances(points):
    total, out = 0.0, [0.0]
    for a, b in zip(points, points[1:]):
        total += haversine(a, b)
        out.append(total)
    return out


def nice_step(span, most, steps=(0.1, 0.2, 0.5, 1, 2, 5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000)):
    return next((s for s in steps if span / s <= most), steps[-1])


def tick_value(v):
    return int(round(v)) if abs(v - round(v)) < 1e-9 else round(v, 1)


def distance_ticks(total, unit_length):
    """Ticks at round distances (km or mi) along a route of total metres."""
    length = total / unit_length
    step = nice_step(length, 5)
    return [{"position": round(k * step / length, 4), "value": tick_value(k * step)}
            for k in range(int(length / step + 1e-9) + 1)] if length > 0 else []


def elevation_ticks(low, high, factor):
    """Ticks at round heights (m or ft, factor per metre) between the route's lowest and highest
    point; position 0 is the lowest and 1 the highest."""
    span = (high - low) * factor or 1
    step = nice_step(span, 4)
    first = math.ceil(low * factor / step - 1e-9)
    ticks = []
    for k in range(first, int(math.floor(high * factor / step + 1e-9)) + 1):
        value = k * step
        ticks.append({"position": round((value - low * factor) / span, 4), "value": tick_value(value)})
    return ticks


def elevation_body(points):
    """A line's points with their heights, distance fractions and axis ticks (km/m and mi/ft)."""
    along = cumulative_distances(points)
    total = along[-1]
    heights = [p[2] for p in points]
    low, high = min(heights), max(heights)
    return {
        "points": points,
        "distanceFractions": [round(d / total, 6) if total else 0 for d in along],
        "metricDistanceTicks": distance_ticks(total, 1000.0),
        "metricElevationTicks": elevation_ticks(low, high, 1.0),
        "imperialDistanceTicks": distance_ticks(total, METRES_PER_MILE),
        "imperialElevationTicks": elevation_ticks(low, high, FEET_PER_METRE),
    }


@route("GET", r"/elevation/([\w-]+)/(\d+)")
def elevation(req, resource, route_id):
    return json_reply(elevation_body(route_line(route_id)["points"]))


@route("GET", r"/routes/(\d+)")
def outdoorish_route(req, route_id):
    line = route_line(route_id)
    points = line["points"]
    climbs = [b[2] - a[2] for a, b in zip(points, points[1:])]
    lats, lngs = [p[0] for p in points], [p[1] for p in points]
    info = route_summary(ROUTE_INFO[line["id"]], req.base)
    return json_reply(dict(info, distance=round(cumulative_distances(points)[-1]),
                           altitudeDifference=round(sum(c for c in climbs if c > 0)),
                           altitudeDifferenceBack=round(-sum(c for c in climbs if c < 0)),
                           north=max(lats), east=max(lngs), south=min(lats), west=min(lngs),
                           lat=points[0][0], lng=points[0][1],
                           rating=line["rating"], isPremium=line["isPremium"]))


# ---- My tour (travel): the tour server's token, tours by the md5 of their number, stage files ----
# A tour's number is its access code. The app asks for md5hex(provider + number in lower case)
# without leading zeros (BigInteger.toString(16)). Each stage's route, elevation, static map and
# MBTiles file are computed from the stage's points in tours.json.

TOURS = load("tours.json")
TOUR_ACCESS = {}  # tour server access token -> expiry time
TOUR_FILES = {}   # (number, stage) -> MBTiles bytes
TILE_ZOOMS = range(10, 14)


def tour_hash(number):
    digest = hashlib.md5((TOURS["provider"] + number.lower()).encode("utf-8")).hexdigest()
    return digest.lstrip("0") or "0"


def tour_by_number(number):
    tour = next((t for t in TOURS["tours"] if t["number"] == number), None)
    if tour is None:
        raise Fail(404, {"detail": "Not found"})
    return tour


def stage_of(number, index):
    stages = tour_by_number(number)["stages"]
    if int(index) >= len(stages):
        raise Fail(404, {"detail": "Not found"})
    return stages[int(index)]


def stage_points(stage):
    """The stage's points [lat, lng, elevation], four more between each two given ones."""
    given, points = stage["route"], []
    for a, b in zip(given, given[1:]):
        points += [[round(a[k] + (b[k] - a[k]) * i / 5, 6) for k in range(3)] for i in range(5)]
    return points + [given[-1]]


def world_px(lat, lng, zoom):
    """Web Mercator pixel position of a point at a zoom level (256 px tiles)."""
    size = 256 * 2 ** zoom
    y = math.log(math.tan(math.radians(lat)) + 1 / math.cos(math.radians(lat)))
    return (lng + 180) / 360 * size, (1 - y / math.pi) / 2 * size


def rgb_png(width, height, pixels):
    """A PNG (8-bit RGB) of the flat r, g, b values, row by row."""
    return png_file(width, height, 2, b"".join(b"\0" + bytes(pixels[y * width * 3:(y + 1) * width * 3])
                                                for y in range(height)))


def draw_line(pixels, width, height, xy, color, radius):
    """Draws the polyline xy (pixel positions) into an RGB canvas, radius pixels thick; tells whether
    a segment came near the canvas."""
    drawn = False
    for (x0, y0), (x1, y1) in zip(xy, xy[1:]):
        steps = int(max(abs(x1 - x0), abs(y1 - y0)) * 2) + 1
        if max(x0, x1) < -radius or min(x0, x1) > width + radius or max(y0, y1) < -radius or min(y0, y1) > height + radius:
            continue
        drawn = True
        for i in range(steps + 1):
            cx, cy = x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps
            if not (-radius <= cx <= width + radius and -radius <= cy <= height + radius):
                continue
            for py in range(max(0, int(cy) - radius), min(height, int(cy) + radius + 1)):
                for px in range(max(0, int(cx) - radius), min(width, int(cx) + radius + 1)):
                    pixels[(py * width + px) * 3:(py * width + px) * 3 + 3] = color
    return drawn


LAND, LINE = bytes((0xEA, 0xF2, 0xE3)), bytes((0xD3, 0x2F, 0x2F))


def stage_mbtiles(number, index):
    """An MBTiles file (SQLite) with the tiles around the stage at TILE_ZOOMS, the route drawn on them."""
    key = (number, int(index))
    if key not in TOUR_FILES:
        points = stage_points(stage_of(number, index))
        db = sqlite3.connect(":memory:")
        db.execute("CREATE TABLE metadata (name TEXT, value TEXT)")
        db.execute("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)")
        db.executemany("INSERT INTO metadata VALUES (?, ?)", [("name", "%s stage %d" % key), ("format", "png")])
        blank = rgb_png(256, 256, LAND * 65536)
        for zoom in TILE_ZOOMS:
            xy = [world_px(p[0], p[1], zoom) for p in points]
            for tx in range(int(min(x for x, _ in xy)) // 256 - 1, int(max(x for x, _ in xy)) // 256 + 2):
                for ty in range(int(min(y for _, y in xy)) // 256 - 1, int(max(y for _, y in xy)) // 256 + 2):
                    pixels = bytearray(LAND * 65536)
                    drawn = draw_line(pixels, 256, 256, [(x - tx * 256, y - ty * 256) for x, y in xy], LINE, 2)
                    db.execute("INSERT INTO tiles VALUES (?, ?, ?, ?)",
                               (zoom, tx, 2 ** zoom - 1 - ty, rgb_png(256, 256, pixels) if drawn else blank))
        db.commit()
        TOUR_FILES[key] = db.serialize()
        db.close()
    return TOUR_FILES[key]


def public_stage(req, number, index, stage):
    return {"route_url": "%s/tours/%s/stages/%d/route" % (req.base, number, index),
            "elevation_url": "%s/tours/%s/stages/%d/elevation" % (req.base, number, index),
            "staticmap_url": "%s/tours/%s/stages/%d/staticmap?size=[size]" % (req.base, number, index),
            "mbtiles": "tour_%s_%d.mbtiles" % (number, index),
            "mbtiles_size": len(stage_mbtiles(number, index)),
            "start": stage["start"], "end": stage["end"], "radwegReisenOffice": TOURS["office"]}


# The MBTiles files take a moment to make; they are made once, in the background from the start.
threading.Thread(target=lambda: [stage_mbtiles(t["number"], i) for t in TOURS["tours"] for i in range(len(t["stages"]))],
                 daemon=True).start()


@route("POST", r"/tours/oauth/token")
def tour_token(req):
    p = req.form()
    check_client(p)
    if p.get("grant_type") != "client_credentials":
        oauth_error("unsupported_grant_type", "Unsupported grant type: %s" % p.get("grant_type"))
    access = secrets.token_hex(16)
    TOUR_ACCESS[access] = time.time() + TOKEN_LIFETIME
    return json_reply({"access_token": access, "token_type": "bearer", "expires_in": TOKEN_LIFETIME})


@route("GET", r"/tours/([0-9a-f]{1,32})")
def tour(req, md5):
    if TOUR_ACCESS.get(bearer(req), 0) < time.time():
        raise Fail(401, {"detail": "Authentication credentials were not provided."})
    found = next((t for t in TOURS["tours"] if tour_hash(t["number"]) == md5), None)
    if found is None:
        raise Fail(404, {"detail": "Not found"})
    number = found["number"]
    return json_reply({"access_code": number, "product_name": found["product_name"], "is_final": found["is_final"],
                       "stages": [public_stage(req, number, i, s) for i, s in enumerate(found["stages"])]})


@route("GET", r"/tours/(\d+)/stages/(\d+)/route")
def stage_route(req, number, index):
    return json_reply([p[:2] for p in stage_points(stage_of(number, index))])


@route("GET", r"/tours/(\d+)/stages/(\d+)/elevation")
def stage_elevation(req, number, index):
    """The stage's points with their heights, as the route elevation answer carries them."""
    return json_reply(elevation_body(stage_points(stage_of(number, index))))


@route("GET", r"/tours/(\d+)/stages/(\d+)/staticmap")
def stage_staticmap(req, number, index):
    """The stage's line on a plain square of the asked size (size=N pixels, 16 to 512)."""
    size = min(512, max(16, int(req.query.get("size", "128")) if req.query.get("size", "").isdigit() else 128))
    xy = [world_px(p[0], p[1], 0) for p in stage_points(stage_of(number, index))]
    xs, ys = [x for x, _ in xy], [y for _, y in xy]
    scale = size * 0.8 / max(max(xs) - min(xs), max(ys) - min(ys), 1e-9)
    mid_x, mid_y = (max(xs) + min(xs)) / 2, (max(ys) + min(ys)) / 2
    pixels = bytearray(LAND * size * size)
    draw_line(pixels, size, size, [(size / 2 + (x - mid_x) * scale, size / 2 + (y - mid_y) * scale) for x, y in xy],
              LINE, max(1, size // 48))
    return reply(200, rgb_png(size, size, pixels), "image/png")


@route("GET", r"/mbtiles/tour_(\d+)_(\d+)\.mbtiles")
def tour_mbtiles(req, number, index):
    return reply(200, stage_mbtiles(number, index), "application/x-sqlite3")


def main():
    port = int(sys.argv[1])
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("stub server listening on http://127.0.0.1:%d" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
