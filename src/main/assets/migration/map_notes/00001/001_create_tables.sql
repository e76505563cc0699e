CREATE TABLE folder (
    id INTEGER PRIMARY KEY,
    parent_id INTEGER,
    name TEXT,
    gmt_created_at TEXT,
    gmt_updated_at TEXT
);
--/--
CREATE TABLE note (
    id INTEGER PRIMARY KEY,
    folder_id INTEGER,
    name TEXT,
    zoom_level REAL,
    center_latitude_e6 INTEGER,
    center_longitude_e6 INTEGER,
    gmt_created_at TEXT,
    gmt_updated_at TEXT
);
--/--
CREATE TABLE marker_item (
    id INTEGER PRIMARY KEY,
    unique_id TEXT,
    note_id INTEGER,
    sort_no INTEGER,
    gmt_created_at TEXT,
    gmt_updated_at TEXT,
    title TEXT,
    content TEXT,
    image_path TEXT,
    foot_latitude_e6 INTEGER,
    foot_longitude_e6 INTEGER,
    image_id INTEGER,
    symbol_id INTEGER,
    text_color INTEGER,
    inner_color INTEGER,
    frame_color INTEGER
);
--/--
CREATE TABLE balloon_item (
    id INTEGER PRIMARY KEY,
    unique_id TEXT,
    note_id INTEGER,
    sort_no INTEGER,
    gmt_created_at TEXT,
    gmt_updated_at TEXT,
    content TEXT,
    offset_x INTEGER,
    offset_y INTEGER,
    anchor_latitude_e6 INTEGER,
    anchor_longitude_e6 INTEGER,
    fill_color INTEGER,
    shadow_color INTEGER,
    stroke_color INTEGER
);
--/--
CREATE TABLE text_item (
    id INTEGER PRIMARY KEY,
    unique_id TEXT,
    note_id INTEGER,
    sort_no INTEGER,
    gmt_created_at TEXT,
    gmt_updated_at TEXT,
    content TEXT,
    latitude_e6 INTEGER,
    longitude_e6 INTEGER,
    size_id INTEGER,
    style_id INTEGER,
    color INTEGER
);
--/--
CREATE TABLE line_item (
    id INTEGER PRIMARY KEY,
    unique_id TEXT,
    note_id INTEGER,
    sort_no INTEGER,
    gmt_created_at TEXT,
    gmt_updated_at TEXT,
    color INTEGER,
    thickness_id INTEGER,
    start_cap_id INTEGER,
    end_cap_id INTEGER
);
--/--
CREATE TABLE line_item_point (
    id INTEGER PRIMARY KEY,
    unique_id TEXT,
    line_id INTEGER,
    sort_no INTEGER,
    gmt_created_at TEXT,
    gmt_updated_at TEXT,
    latitude_e6 INTEGER,
    longitude_e6 INTEGER
);
--/--
CREATE TABLE oval_item (
    id INTEGER PRIMARY KEY,
    unique_id TEXT,
    note_id INTEGER,
    sort_no INTEGER,
    gmt_created_at TEXT,
    gmt_updated_at TEXT,
    top_left_latitude_e6 INTEGER,
    top_left_longitude_e6 INTEGER,
    bottom_right_latitude_e6 INTEGER,
    bottom_right_longitude_e6 INTEGER,
    thickness_id INTEGER,
    inner_color INTEGER,
    frame_color INTEGER
);
