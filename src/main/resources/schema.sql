-- The band's sport records; start_time is UTC, to the second.
CREATE TABLE user_device_record_lrj (
    record_id int PRIMARY KEY,
    user_id int NOT NULL,
    device_id varchar(64),
    start_time timestamp(0) NOT NULL,
    state int NOT NULL,
    step int NOT NULL,
    duration int NOT NULL,
    distance int NOT NULL
);

CREATE TABLE user_device_record (
    record_id int PRIMARY KEY,
    user_id int NOT NULL,
    device_id varchar(64),
    start_time timestamp(0) NOT NULL,
    state int NOT NULL,
    step int NOT NULL,
    duration int NOT NULL,
    distance int NOT NULL
);
