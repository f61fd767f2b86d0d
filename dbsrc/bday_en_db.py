#!/usr/bin/env python3
"""Builds src/main/assets/bday_en.db, the English message database (values/ local_lang_db_name); run from the repo root.
English goes through DataBaseHelper's English family: category ids by key (the tile title), Top 25 by the top25 flag."""
import sys
sys.dont_write_bytecode = True  # keeps dbsrc/ free of __pycache__
from messages_db import write

FRIEND = [
    "Happy birthday, my friend! May your day be as bright as your smile.",
    "Wishing you a year full of laughter, adventure and good friends. Happy birthday!",
    "Cheers to another year of friendship. Happy birthday, buddy!",
    "Happy birthday to the friend who always knows how to make me laugh.",
    "May all your wishes come true today and every day. Happy birthday!",
    "Another year older, another year wiser. Have a fantastic birthday!",
    "Thank you for being the best friend anyone could ask for. Happy birthday!",
    "Sending you a big hug and lots of cake on your special day.",
    "Happy birthday! Let's make this year the best one yet.",
    "You make the world a better place just by being in it. Happy birthday, friend!",
    "Here's to you, your dreams and everything that makes you happy. Happy birthday!",
    "Life is a journey and I'm glad I share it with you. Happy birthday!",
    "May your birthday be filled with sunshine, smiles and sweet surprises.",
]
FAMILY = [
    "Happy birthday, Mom! Thank you for your endless love and care.",
    "Happy birthday, Dad! You are my hero today and always.",
    "To the best sister in the world: happy birthday and lots of love!",
    "Happy birthday, brother! Growing up with you was the best adventure.",
    "Happy birthday, Grandma! Your love makes our family strong.",
    "Happy birthday, Grandpa! Thank you for all the stories and wisdom.",
    "Happy birthday to my wonderful son. I am so proud of you.",
    "Happy birthday to my beautiful daughter. You light up our lives.",
    "Happy birthday, my love! Every day with you is a gift.",
    "Happy birthday, dear cousin! May your year be full of joy.",
    "To my favourite aunt: happy birthday, and thank you for always being there.",
    "Happy birthday, Uncle! Wishing you health, happiness and many more years.",
    "Family is everything, and you make ours complete. Happy birthday!",
]
HEARTFELT = [
    "On your birthday I want you to know how much you mean to me.",
    "May this new year of your life bring you peace, health and happiness.",
    "Today is all about you. Enjoy every moment of your special day.",
    "Your kindness touches everyone around you. Have a wonderful birthday.",
    "Wishing you love, laughter and everything your heart desires.",
    "Count your life by smiles, not tears, and by friends, not years. Happy birthday!",
    "May the coming year be full of new opportunities and beautiful memories.",
    "I hope your birthday is as special as you are to me.",
    "Wishing you a day filled with love and a year filled with blessings.",
    "Every year you become more amazing. Happy birthday!",
    "Celebrate yourself today. You deserve all the happiness in the world.",
    "May your heart be light and your days be bright. Happy birthday!",
    "Warmest wishes for a happy birthday and a wonderful year ahead.",
]
COLLEAGUES = [
    "Happy birthday to a great colleague! Enjoy a day off from spreadsheets.",
    "Happy birthday to the person who makes our office a happier place.",
    "Happy birthday! Thank you for your hard work and positive attitude.",
    "Best wishes on your birthday from all of us on the team.",
    "May your birthday be as successful as your latest project. Happy birthday!",
    "Happy birthday to a wonderful teammate. Let's celebrate with cake!",
    "Working with you is a pleasure. Have a fantastic birthday!",
    "Happy birthday, boss! Thank you for leading us with patience and kindness.",
    "Wishing you success, good health and a very happy birthday.",
    "Today's coffee break is in your honour. Happy birthday!",
    "Happy birthday! May the year ahead bring you new achievements.",
    "To a colleague who is also a friend: happy birthday!",
    "Enjoy your special day and take a well-deserved break. Happy birthday!",
]
FUNNY = [
    "Don't count the candles, just enjoy the glow. Happy birthday!",
    "You're not old, you're vintage. Happy birthday!",
    "Age is just a number. In your case, a really big one. Happy birthday!",
    "Happy birthday! Remember, cake has no calories today.",
    "Another year closer to the senior discount. Happy birthday!",
    "You still look as young as you did... last year. Happy birthday!",
    "Happy birthday! I was going to get you something nice, then I remembered you already have me.",
    "Congratulations on surviving another trip around the sun!",
    "Happy birthday! At your age, every candle is a fire hazard.",
    "I hope your birthday is as awesome as my gift is late.",
    "Happy birthday! Let's eat cake and pretend we're still twenty-one.",
    "Birthdays are good for you: the more you have, the longer you live.",
    "Happy birthday! Don't worry, wrinkles are just laugh lines with experience.",
]
BLESSINGS = [
    "May God bless you with health, joy and peace on your birthday.",
    "May your path be blessed and your heart be full of grace. Happy birthday!",
    "Wishing you a birthday filled with blessings and a life filled with love.",
    "May every day of your new year be blessed with light and hope.",
    "May the Lord guide your steps and keep you safe this year. Happy birthday!",
    "May your life be blessed with good friends, good health and good times.",
    "Blessings to you on your birthday and always.",
    "May happiness and prosperity follow you all year long.",
    "May your birthday bring you the gift of peace and a grateful heart.",
    "Wishing you strength for every challenge and joy in every success.",
    "May your home be filled with love and your life with blessings.",
    "May this birthday be the start of your most blessed year yet.",
    "Thankful for your life today and every day. Happy birthday and God bless!",
]

if __name__ == "__main__":
    blocks, next_id = [], 1
    for key, section, texts in [("Birthday Wishes", "For a Friend", FRIEND), ("Birthday Wishes", "For Family", FAMILY),
                                ("Birthday Messages", "Heartfelt Messages", HEARTFELT),
                                ("Birthday Messages", "For Colleagues", COLLEAGUES),
                                ("Funny Birthday", "Funny Wishes", FUNNY), ("Birthday Blessings", "Blessings", BLESSINGS)]:
        blocks.append((key, key, section, list(range(next_id, next_id + len(texts))), texts))
        next_id += len(texts)
    write("bday_en.db", "en", blocks, top=set(range(1, 74, 3)))  # 25 ids spread over every category
