-- 本模块用到的表, 启动时创建
create table if not exists app_user (
  uid              varchar(64) not null primary key,
  red_flower_count int         not null default 0
);

create table if not exists app_user_sign_in_log (
  id             bigint     not null auto_increment primary key,
  uid            varchar(64) not null,
  login_day      date        not null,
  continuous_day int         not null,
  update_time    datetime,
  key idx_uid_day (uid, login_day)
);

create table if not exists app_user_reward_record (
  id        bigint      not null auto_increment primary key,
  uid       varchar(64) not null,
  day       date        not null,
  type      int         not null,
  task_type int         not null,
  award     int         not null,
  key idx_uid_day (uid, day)
);

create table if not exists app_user_task (
  id          bigint       not null auto_increment primary key,
  title       varchar(64),
  icon        varchar(255),
  description varchar(255),
  type        int          not null,
  task_type   int          not null,
  award       int          not null default 0,
  number      int          not null default 1,
  status      int          not null default 0,
  create_time datetime,
  update_time datetime
);

create table if not exists app_user_task_level (
  id               bigint      not null auto_increment primary key,
  name             varchar(64),
  red_flower_count int         not null default 0,
  status           int         not null default 0
);
